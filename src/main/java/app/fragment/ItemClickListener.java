/*
 * Click listener for one row that selects level position+1 on a VisionExamFragment, so row 0 picks
 * level 1.
 */
package app.fragment;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final VisionExamFragment host;
    public final int position;

    public ItemClickListener(VisionExamFragment host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        host.selectLevel(position+1);
    }
}
