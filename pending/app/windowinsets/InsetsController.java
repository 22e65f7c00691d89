/*
 * Registers a set of InsetsControl children with an InsetsHost and relays the host's listener
 * callbacks to them. The constructor first claims each child, then adds itself to the host's
 * listener list unless it is already there. After adding itself, it replays the host's current
 * insets and background so the children start in step with the host. lockCount tracks onAttach and
 * onDetach pairs coming from insets animations.
 */
package app.windowinsets;

import java.util.ArrayList;
import java.util.List;

public final class InsetsController implements InsetsHost.InsetsListener {
    public final InsetsHost host;
    /**
     * Raised by onAttach and lowered by onDetach; onDetach explains the transition to zero.
     */
    public int lockCount;
    public boolean paused;
    public final ArrayList<InsetsControl> children;

    public InsetsController(InsetsHost host, ArrayList abstractList) {
        ArrayList<InsetsControl> arrayList = new ArrayList<>();
        this.children = arrayList;
        // Only the pass with attachRelay false claims children; the second pass loops without
        // changing any state.
        attachChildren(abstractList, false);
        attachChildren(abstractList, true);
        ArrayList<InsetsHost.InsetsListener> arrayList2 = host.listeners;
        // When this controller is already a host listener, it is not added again and no initial
        // callbacks are replayed.
        if (arrayList2.contains(this)) {
            this.host = host;
            return;
        }
        arrayList2.add(this);
        onInsetsChange(host.insets, host.lastInsets);
        onBackgroundChange();
        this.host = host;
    }

    /**
     * Claims each child by setting its controller. A child already owned by any controller,
     * including this one, throws IllegalStateException, so a list that holds the same child twice
     * fails on its second occurrence. Children claimed before the failure stay attached.
     */
    public final void attachChildren(List<InsetsControl> childrenControls, boolean attachRelay) {
        int size = childrenControls.size();
        for (int i = 0; i < size; i++) {
            InsetsControl child = childrenControls.get(i);
            child.getClass();
            if (!attachRelay) {
                InsetsController insetsController = child.controller;
                if (insetsController != null) {
                    throw new IllegalStateException(child + " is already controlled by " + insetsController);
                }
                child.controller = this;
                this.children.add(child);
            }
        }
    }

    @Override // V.InsetsHost.InsetsListener
    public final void onAttach() {
        this.lockCount++;
    }

    @Override // V.InsetsHost.InsetsListener
    public final void onBackgroundChange() {
        ArrayList<InsetsControl> arrayList = this.children;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            arrayList.get(size).getClass();
        }
    }

    @Override // V.InsetsHost.InsetsListener
    public final void onDetach() {
        int i;
        // The branch below runs only when the count falls from 1 to 0. Two overlapping onAttach
        // calls raise it to 2, the first onDetach leaves 1, and only the second reaches 0 with a
        // positive prior value.
        if (this.lockCount > 0) {
            i = 1;
        } else {
            i = 0;
        }
        int i2 = this.lockCount - 1;
        this.lockCount = i2;
        if (i != 0 && i2 == 0) {
            ArrayList<InsetsControl> arrayList = this.children;
            int size = arrayList.size() - 1;
            if (size >= 0) {
                arrayList.get(size).getClass();
                throw null;
            }
        }
    }

    @Override // V.InsetsHost.InsetsListener
    public final void onInsetsChange(J.b_2 insets, J.b_2 insets2) {
        ArrayList<InsetsControl> arrayList = this.children;
        int size = arrayList.size() - 1;
        if (size >= 0) {
            arrayList.get(size).getClass();
            throw null;
        }
    }

    @Override // V.InsetsHost.InsetsListener
    public final void onProgress() {
        ArrayList<InsetsControl> arrayList = this.children;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            arrayList.get(size).getClass();
        }
    }
}
