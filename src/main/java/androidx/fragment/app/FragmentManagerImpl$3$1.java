/*
 * Runnable that, when the captured fragment's a() is non-null, calls r(null) on it and then passes
 * the fragment and an animation value to z on the outer manager.
 */
package androidx.fragment.app;

class FragmentManagerImpl$3$1 implements Runnable {
    public final FragmentManagerImpl$3 this$1;

    public FragmentManagerImpl$3$1(FragmentManagerImpl$3 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        if (this.this$1.val$b.a() != null) {
            Fragment fragment = this.this$1.val$b;
            fragment.r(null);
            Fragment.AnimationInfo info = fragment.I;
            // A fragment with no AnimationInfo passes 0 here instead of info.c.
            int animationValue = info == null ? 0 : info.c;
            FragmentManagerImpl$3 outer = this.this$1;
            outer.this$0.z(fragment, animationValue, 0, 0, false);
        }
    }
}
