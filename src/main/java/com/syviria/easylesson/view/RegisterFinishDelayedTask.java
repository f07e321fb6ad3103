/*
 * Finishes the fragment's activity; RegisterFinishHandler posts it 2000 ms after a successful
 * password reset.
 */
package com.syviria.easylesson.view;

class RegisterFinishDelayedTask implements Runnable {

    final RegisterFinishHandler handler;

    RegisterFinishDelayedTask(RegisterFinishHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.fragment.activity.finish();// 关闭
    }
}
