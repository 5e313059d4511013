/*
 * Runnable that, on the UI thread of the host's activity, selects level 11 of a
 * VisionExamFragment, from whatever thread runs it.
 */
package app.fragment;

public class DelayedShowTask implements Runnable {

    public final VisionExamFragment host;

    public DelayedShowTask(VisionExamFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                host.selectLevel(11);
            }
        });
    }
}
