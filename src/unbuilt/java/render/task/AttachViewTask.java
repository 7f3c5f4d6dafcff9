/*
 * Wraps one PlayerController.attachView call for a fixed target and container as an x_2 task. u
 * makes that call, j passes this task and the Throwable to w_2.a, and run hands the task to n_2.b.
 */
package render.task;

import android.view.ViewGroup;

import io.bidmachine.rendering.internal.w_2;
import io.bidmachine.rendering.internal.x_2;
import io.bidmachine.util.n_2;

public final class AttachViewTask implements x_2 {

    public final PlayerController target;
    public final ViewGroup container;

    public AttachViewTask(PlayerController target, ViewGroup container) {
        this.target = target;
        this.container = container;
    }

    @Override
    public final void u() {
        PlayerController.attachView(target, container);
    }

    @Override
    public void j(Throwable e) {
        w_2.a(this, e);
    }

    @Override
    public void run() {
        n_2.b(this);
    }
}
