package com.syviria.easylesson.activity;

/**
 * Do the refresh operation
 *
 */
class MessagePushRefreshTask implements Runnable {

    MessagePushRefreshTask(MessagePushRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.activity.refreshMessages();
            // 107 is posted two seconds after refreshMessages returns. An interrupt skips 107.
            Thread.sleep(2000);
            listener.activity.handler.sendEmptyMessage(107);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    final MessagePushRefreshListener listener;
}
