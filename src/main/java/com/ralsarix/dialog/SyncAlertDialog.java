/*
 * Shows an AlertDialog on its own HandlerThread and blocks the caller until a button is pressed,
 * the dialog is cancelled, or a timeout ends. Only the positive button makes show return true. The
 * dialog is configured first through the builder setters. show then starts the thread, posts the
 * create-and-show step, and waits on this object's monitor. onClick and the cancel listener set
 * result and call notifyAll, and afterwards dismiss tears the dialog down and quits the thread.
 */
package com.ralsarix.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;

import com.ralsarix.debug.Log;

public class SyncAlertDialog implements DialogInterface.OnClickListener {
	
	private static final String TAG = SyncAlertDialog.class.getSimpleName();

	AlertDialog.Builder builder;
    AlertDialog alertDialog;
	private Handler handler;
	HandlerThread dialogThread;

	private boolean result;

    /**
     * The caller's listeners. The builder is given this object instead, so onClick records the
     * choice before forwarding it.
     */
    private DialogInterface.OnClickListener positiveListener = null, negativeListener = null;


	public SyncAlertDialog(Context context){
		builder = new AlertDialog.Builder(context);

		result = false;
	}

	public AlertDialog.Builder setMessage(CharSequence message) {
		return builder.setMessage(message);
	}

	public AlertDialog.Builder setCancelable(boolean cancelable) {
		return builder.setCancelable(cancelable);
	}

	public AlertDialog.Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
		return builder.setPositiveButton(text, this);
	}

	public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
		return builder.setNegativeButton(text, this);
	}

	public synchronized boolean show(){
		// -1 means wait with no time limit.
		return show(-1);
	}
	
	public synchronized boolean show(long time){
		// A new thread for each show. The dismiss that follows every show quits it.
		dialogThread = new HandlerThread("AlertDialogThread");
		dialogThread.start();
		handler = new Handler(dialogThread.getLooper());

		handler.post(new Runnable() {
			@Override
			public void run() {
				// The dialog is built and shown on the dialog thread, whose looper handles its
				// events.
				alertDialog = builder.create();
				alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						synchronized (SyncAlertDialog.this) {
							result = false;
							SyncAlertDialog.this.notifyAll();
						}
					}
				});
				alertDialog.show();
			}
		});

		// wait releases this monitor, since show is synchronized, which lets onClick and onCancel
		// enter. result is not reset per show, so after a timeout it holds false from construction
		// or the previous choice.
		try {
			if( time > 0 ){
				wait(time);
			}
			else{
				wait();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Runs after every wake, including a timeout, so the dialog never outlives the call.
		dismiss();
		return result;
	}

	public synchronized void dismiss(){
		// Posted to the same looper after the create step, so the dismiss runs after creation and
		// quit stops the thread last.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if( alertDialog != null ){
					alertDialog.dismiss();
					alertDialog = null;
				}
				dialogThread.quit();
			}
		});
	}

	@Override
	public synchronized void onClick(DialogInterface dialog, int which) {
		if( which == DialogInterface.BUTTON_POSITIVE ){
			result = true;
            // The waiter resumes only after onClick returns and releases the monitor, so the
            // user's listener runs before show returns.
            notifyAll();
            if( positiveListener != null ) {
                this.positiveListener.onClick(dialog, which);
            }
		}
		else if( which == DialogInterface.BUTTON_NEGATIVE ){
			result = false;
            notifyAll();
            if( negativeListener != null ) {
                this.negativeListener.onClick(dialog, which);
            }
		}
		else{
			// Other buttons are only logged, and show keeps waiting.
			Log.w(TAG, "未处理的事件：" + which);
		}
	}


}
