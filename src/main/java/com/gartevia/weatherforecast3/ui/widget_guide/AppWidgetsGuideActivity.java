/*
 * Screen that lists sixteen widget layouts as a two-column grid of preview cards and can show a
 * guide fragment over it. initViews builds the preview items and only then the adapter, so the
 * list is filled before the adapter is given it. The guide is reached from the options menu or by
 * tapping any card, which calls back through onShowGuide; the guide menu item is hidden while the
 * guide is shown and made visible again on back, with the action bar label changed in step.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wftab.weather.forecast.R;

import java.util.ArrayList;
import java.util.List;

import utils.ContextUtils;
import utils.FragmentUtils;
import utils.ImageUtils2;

/**
 * Host widget preview recyclerView and ads container
 */
public class AppWidgetsGuideActivity extends activities.BaseActivity implements AppWidgetPreviewAdapter.GuideListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_app_widgets)
    RecyclerView rvAppWidgets;

    @BindView(R.id.fr_ads_container)
    FrameLayout frAdsContainer;

    /**
     * Set to this activity in initViews, before the adapter and the settings Intent use it.
     */
    private Context context;
    private AppWidgetPreviewAdapter previewAdapter;
    /**
     * Created once; loadPreviewItems clears and refills this same list rather than replacing it.
     */
    private List<WidgetPreviewItem> previewItems = new ArrayList<>();
    /**
     * Null until onCreateOptionsMenu runs, so each use checks it first.
     */
    private Menu menu;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextUtils.wrapContext(newBase));

    }

    @Override
    public void initExtras() {
    }

    @Override
    public void initViews() {
        context = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().r(true);
        loadPreviewItems();
        setupRecyclerView();
    }

    private void loadPreviewItems() {
        // Clearing first keeps a repeated call from doubling the list.
        previewItems.clear();
        String widget = getString(R.string.lbl_widget);
        String transparentWidget = getString(R.string.lbl_transparent_widget);

        // Eight standard previews, 4x1 through 5x4, then eight transparent ones in the same size
        // order, sixteen in all; each name joins a localized label and the size, so a label L
        // gives "L [4x1]", and each item asks ImageUtils2.getWidgetBackgroundResId separately.
        previewItems.add(new WidgetPreviewItem(R.drawable.widget_preview_4x1, widget + " [4x1]",
                ImageUtils2.getWidgetBackgroundResId()));
        previewItems.add(new WidgetPreviewItem(R.drawable.widget_preview_4x2, widget + " [4x2]",
                ImageUtils2.getWidgetBackgroundResId()));
        previewItems.add(new WidgetPreviewItem(R.drawable.widget_preview_4x3, widget + " [4x3]",
                ImageUtils2.getWidgetBackgroundResId()));
        previewItems.add(new WidgetPreviewItem(R.drawable.widget_preview_4x4, widget + " [4x4]",
                ImageUtils2.getWidgetBackgroundResId()));
        previewItems.add(new WidgetPreviewItem(R.drawable.widget_preview_5x1, widget + " [5x1]",
                ImageUtils2.getWidgetBackgroundResId()));
        previewItems.add(new WidgetPreviewItem(R.drawable.widget_preview_5x2, widget + " [5x2]",
                ImageUtils2.getWidgetBackgroundResId()));
        previewItems.add(new WidgetPreviewItem(R.drawable.widget_preview_5x3, widget + " [5x3]",
                ImageUtils2.getWidgetBackgroundResId()));
        previewItems.add(new WidgetPreviewItem(R.drawable.widget_preview_5x4, widget + " [5x4]",
                ImageUtils2.getWidgetBackgroundResId()));

        previewItems.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_4x1, transparentWidget + " [4x1]",
                ImageUtils2.getWidgetBackgroundResId()));
        previewItems.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_4x2, transparentWidget + " [4x2]",
                ImageUtils2.getWidgetBackgroundResId()));
        previewItems.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_4x3, transparentWidget + " [4x3]",
                ImageUtils2.getWidgetBackgroundResId()));
        previewItems.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_4x4, transparentWidget + " [4x4]",
                ImageUtils2.getWidgetBackgroundResId()));

        previewItems.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_5x1, transparentWidget + " [5x1]",
                ImageUtils2.getWidgetBackgroundResId()));
        previewItems.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_5x2, transparentWidget + " [5x2]",
                ImageUtils2.getWidgetBackgroundResId()));
        previewItems.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_5x3, transparentWidget + " [5x3]",
                ImageUtils2.getWidgetBackgroundResId()));
        previewItems.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_5x4, transparentWidget + " [5x4]",
                ImageUtils2.getWidgetBackgroundResId()));
    }


    @Override
    public void onBackPressed() {
        // When m0 is above zero the guide menu item is made visible again and the app-widgets
        // label goes to t, undoing what showGuideFragment changed; the default back handling runs
        // either way.
        if (getSupportFragmentManager().m0() > 0) {
            if (menu != null) {
                menu.findItem(R.id.action_widget_guide).setVisible(true);
            }
            getSupportActionBar().t(R.string.lbl_app_widgets);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.widget_guide_menu, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idmItem = item.getItemId();
        // The guide item shows the guide fragment in this screen, the settings item opens
        // AppWidgetSettingActivity as a separate screen, and any other item falls through to
        // super.
        if (idmItem == R.id.action_widget_guide) {
            showGuideFragment();
            return true;
        } else if (idmItem == R.id.action_widget_settings) {
            Intent settingsIntent = new Intent(context, AppWidgetSettingActivity.class);
            startActivity(settingsIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the up arrow through the same back logic before super handles the navigation.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void setupRecyclerView() {
        previewAdapter = new AppWidgetPreviewAdapter(context, previewItems, this);
        // Two columns, so the sixteen cards fill eight rows.
        rvAppWidgets.setLayoutManager(new GridLayoutManager(context, 2));
        rvAppWidgets.setAdapter(previewAdapter);
    }

    /**
     * Both the menu item and any card tap end here; clearBackStack is called before each add, and
     * the guide menu item stays hidden until onBackPressed shows it again.
     */
    public synchronized void showGuideFragment() {
        FragmentUtils.clearBackStack(getSupportFragmentManager());
        FragmentUtils.addFragment(AppWidgetsGuideFragment.newInstance(),
                true, getSupportFragmentManager(), R.id.fragment_container);
        getSupportActionBar().t(R.string.lbl_how_to_add_widget);
        if (menu != null) {
            menu.findItem(R.id.action_widget_guide).setVisible(false);
        }
    }

    @Override
    protected ViewGroup getAdContainer() {
        return frAdsContainer;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_weather_widget;
    }

    /**
     * The adapter's listener hook; it ignores which card was tapped and always shows the same
     * guide.
     */
    @Override
    public void onShowGuide() {
        showGuideFragment();
    }
}
