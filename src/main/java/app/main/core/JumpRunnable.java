/*
 * Wraps PolicyActivity.jump() in a Runnable, so the call runs on whatever thread or handler
 * executes it.
 */
package app.main.core;

/**
 * Calls jump() directly, as jumpWithPermission() does.
 */
class JumpRunnable implements Runnable {
    final PolicyActivity policyActivity;

    JumpRunnable(PolicyActivity policyActivity) {
        this.policyActivity = policyActivity;
    }

    @Override
    public void run() {
        this.policyActivity.jump();
    }
}
