/*
 * Lists language names for selection and shows a check icon on the entry at selectedIndex. Rows
 * reuse recycled views through a holder kept in the view's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.fit.tool.R;

public class LanguageAdapter extends BaseAdapter {
    public String[] languages;
    /**
     * Position of the checked row. A change shows only after the list redraws its rows, and a
     * value that matches no position checks no row.
     */
    public int selectedIndex = 0;
    public LayoutInflater inflater;
    public LanguageAdapter(Context context,String[] languages,int selectedIndex){
        this.selectedIndex = selectedIndex;
        this.languages = languages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return languages.length;
    }

    @Override
    public Object getItem(int position) {
        return languages[position];
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageViewHolder holder;
        // A row is inflated only when there is no recycled view. The holder is stored in the tag,
        // so a reused row skips the view lookups.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_set_language,parent,false);
            holder = new LanguageViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_language);
            holder.checkIcon = convertView.findViewById(R.id.item_multi_language_cb);
            convertView.setTag(holder);
        }else {
            holder = (LanguageViewHolder)convertView.getTag();
        }
        holder.nameView.setText(languages[position]);
        // Both branches set visibility, so a recycled row never keeps the check from its previous
        // position.
        if (selectedIndex == position){
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class LanguageViewHolder{
        public TextView nameView;
        public ImageView checkIcon;
    }
}
