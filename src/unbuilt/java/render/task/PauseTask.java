/*
 * Wraps one PlayerController.pause call on a fixed target as an x_2 task. u makes the call, j
 * passes this task and the Throwable to w_2.a, and run hands it to n_2.b.
 */
package render.task;

import io.bidmachine.rendering.internal.w_2;
import io.bidmachine.rendering.internal.x_2;
import io.bidmachine.util.n_2;

public final class PauseTask implements x_2 {

    public final PlayerController target;

    public PauseTask(PlayerController target) {
        this.target = target;
    }

    @Override
    public final void u() {
        PlayerController.pause(target);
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
