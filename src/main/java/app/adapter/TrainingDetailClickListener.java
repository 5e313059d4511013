/*
 * Opens TrainingDetailActivity at a tapped task, passing its index, the adapter's full task list
 * and the plan title.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.health.fit.tools.ui.activites.train.TrainingDetailActivity;

import java.io.Serializable;

public class TrainingDetailClickListener implements View.OnClickListener {
    public final TrainingTaskAdapter adapter;
    public final int position;

    public TrainingDetailClickListener(TrainingTaskAdapter trainingTaskAdapter, int i) {
        this.adapter = trainingTaskAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, TrainingDetailActivity.class);
        intent.putExtra("index", this.position);
        // The cast selects the Serializable overload of putExtra. It throws ClassCastException if
        // details has been replaced by a list that is not Serializable.
        intent.putExtra("list", (Serializable) this.adapter.details);
        intent.putExtra("title", this.adapter.title);
        this.adapter.context.startActivity(intent);
    }
}
