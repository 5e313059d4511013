package app.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class TabFragmentAdapter extends b.l.d.t {
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();

    public TabFragmentAdapter(b.l.d.o fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int a() {
        return this.fragments.size();
    }

    @Override
    public CharSequence a(int i) {
        return this.titles.get(i);
    }
}
