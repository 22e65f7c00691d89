/*
 * Runnable that holds two snapshots, a differ, a generation number and two callbacks, all fixed at
 * construction. run() takes each snapshot's k storage, compares them through s1_2.a with
 * differ.b.b, and packs the outcome with every stored value into a b_2.
 */
package androidx.paging;

import executor.TaskRunner;

public final class a_2 implements Runnable {
    public final X0_2 previous;
    public final X0_2 current;
    public final c_2 differ;
    public final int generation;
    public final X0_2 pendingList;
    public final t1_2 callback;
    public final Runnable commitCallback;

    public a_2(X0_2 previous, X0_2 current, c_2 differ, int generation, X0_2 pendingList, t1_2 callback,
            Runnable commitCallback) {
        this.previous = previous;
        this.current = current;
        this.differ = differ;
        this.generation = generation;
        this.pendingList = pendingList;
        this.callback = callback;
        this.commitCallback = commitCallback;
    }

    /** Computes the diff of both snapshots, then hands the result to the main thread. */
    @Override
    public final void run() {
        X0_2 previous = this.previous;
        c1_2 previousStorage = previous.k;
        X0_2 current = this.current;
        c1_2 currentStorage = current.k;
        c_2 differ = this.differ;
        // The comparison runs on whatever thread calls run(); nothing touches the main thread
        // until the post below.
        q1 diffResult = s1_2.a(previousStorage, currentStorage, differ.b.b);
        b_2 dispatch = new b_2(differ, this.generation, pendingList, current, diffResult, callback, previous,
                commitCallback);
        TaskRunner.getInstance().postToMainThread(dispatch);
    }
}
