package com.example.yjf.tata.wode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The me tab in a plain activity, and the screens it starts. */
final class Me {
    private Me() {
    }

    /** hosts the fragment the way a tab shows it and waits for its requests */
    static <F extends Fragment> F host(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSupport.settle();
        return fragment;
    }

    static WoDeFragment tab() {
        return host(new WoDeFragment());
    }

    /** clicks the item at position of the tab's grid (rv_one "会员"..., rv_two "我的路线"...) */
    static void grid(WoDeFragment tab, int grid, int position) {
        RecyclerView rv = tab.getView().findViewById(grid);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_all).performClick();
        TestSupport.settle();
    }

    /** the first view of the type in the tree */
    static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** the screen the app started last, which must be of the given class */
    static Intent next(Class<?> screen) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** starts the screen the app started last, as it started it */
    static <A extends Activity> A open(Class<A> screen) {
        A activity = Robolectric.buildActivity(screen, next(screen)).setup().get();
        TestSupport.settle();
        return activity;
    }
}
