package navigation.drawer.menu;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A side drawer: the list shows the item titles, the menu button opens the drawer, and a tap on an
 * item runs that item's listener.
 */
public class DrawerMenu {

    private final List<View.OnClickListener> listeners = new ArrayList<>();
    private final ArrayAdapter<String> titles;

    /**
     * @param fragmentContainerId the container that fragments opened from the menu would go in;
     *                            the items here open activities and dialogs themselves
     * @param closeOnItemClick    whether a tap on an item closes the drawer
     */
    public DrawerMenu(Activity activity, ListView listView, DrawerLayout drawerLayout, View menuButton,
                      int fragmentContainerId, boolean closeOnItemClick) {
        titles = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        listView.setAdapter(titles);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (closeOnItemClick) {
                drawerLayout.closeDrawer(listView);
            }
            listeners.get(position).onClick(view);
        });
        menuButton.setOnClickListener(v -> drawerLayout.openDrawer(listView));
    }

    public void addItem(String title, View.OnClickListener listener) {
        listeners.add(listener);
        titles.add(title);
    }
}
