/*
 * Lets a test check that an action ends the process: it installs a SecurityManager only while that
 * one action runs and removes it afterwards.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.fail;

import java.security.Permission;

/**
 * Runs code that ends the process and turns its System.exit into a SecurityException, so the test
 * goes on. Needs -Djava.security.manager=allow.
 */
public final class ExitTrap {
    public static void assertExits(Runnable action) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // fail throws AssertionError, which is not caught below, so an action that returns
            // normally fails the test.
            fail("the process was not ended");
        } catch (SecurityException expected) {
        } finally {
            // Removing the manager in finally lets later code exit normally again, even when the
            // assertion failed.
            System.setSecurityManager(null);
        }
    }
}
