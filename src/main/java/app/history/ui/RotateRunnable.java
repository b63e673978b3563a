/*
 * Turns a group row's arrow by the owner's rotation value every 18 ms while the angle stays
 * strictly between 0 and 180.
 */
package app.history.ui;

import android.os.Handler;

public final class RotateRunnable implements Runnable {

    public final GroupViewHolder owner;
    public final Handler handler;

    @Override
    public void run() {
        owner.moreView.setRotation(owner.moreView.getRotation() + owner.rotation);

        if (owner.moreView.getRotation() < 180f && owner.moreView.getRotation() > 0) {
            handler.postDelayed(this, 18);
        } else {
            // Any overshoot is clamped, so the arrow comes to rest at exactly 0 or 180.
            if(owner.moreView.getRotation() > 180)
                owner.moreView.setRotation(180f);

            if(owner.moreView.getRotation() < 0)
                owner.moreView.setRotation(0f);
        }
    }


    public RotateRunnable(GroupViewHolder owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }
}
