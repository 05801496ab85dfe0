/*
 * Runs on a worker thread and counts the activity's countdownSeconds down by one each second. Each
 * tick posts a message with what 100 and the seconds left. At zero it posts what 200 and clears
 * running, which ends the loop.
 */
package com.solnotec.activity.account;

import android.os.Message;

public final class SmsCountdownTask implements Runnable {

    public SmsCountdownTask(SetNewBindMobileTwoActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        while(activity.running) {
            try{
                Message msg = new Message();
                if(activity.countdownSeconds > 0){
                    msg.what = 100;
                    // Starting from 3, the messages carry 3, 2, 1, then a what 200 message
                    // carrying 0.
                    msg.arg1 = activity.countdownSeconds;
                    activity. countdownHandler.sendMessage(msg);
                    // The field is shared with the activity, which can reset it or clear running
                    // between ticks.
                    activity.countdownSeconds--;
                    Thread.sleep(1000L);
                } else if(activity.countdownSeconds == 0){
                    msg.what = 200;
                    msg.arg1 = activity.countdownSeconds;
                    activity. countdownHandler.sendMessage(msg);
                    activity. running = false;
                    Thread.sleep(1000L);
                }
            } catch(Exception e) {}
        }
    }

    final SetNewBindMobileTwoActivity activity;
}
