/*
 * Runnable that detaches an AdContainer's view from any current parent and then passes that view
 * to the container's listener through onAdShown.
 */
package ads.widget;

import android.view.ViewGroup;

class RemoveAdViewTask implements Runnable {
    final AdContainer owner;

    RemoveAdViewTask(AdContainer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The view must be detached first, because a view that still has a parent cannot be added
        // to another container by the listener.
        ViewGroup parent = (ViewGroup)this.owner.view.getParent();
        if(parent != null) {
            parent.removeView(this.owner.view);
        }

        this.owner.listener.onAdShown(this.owner, this.owner.view);
    }
}
