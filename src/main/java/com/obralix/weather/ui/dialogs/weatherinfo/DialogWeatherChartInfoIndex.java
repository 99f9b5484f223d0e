/*
 * Shows a popup chart for one weather measure taken from a home detail view, titled with the
 * view's sub-title plus a suffix for that measure. The measure type is read from the view's tag
 * and picks the chart style, title suffix and fill colour. showDialog creates the chart view and
 * keeps it in a field, so updateChartData can later push new data into the same chart.
 */
package com.obralix.weather.ui.dialogs.weatherinfo;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.obralix.weather.ui.dialogs.BaseDialog;
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView;

import java.util.ArrayList;
import java.util.HashMap;

import ads.AdManager;
import databinding.DialogWeatherChartBinding;
import helpers.DialogHelper;

public final class DialogWeatherChartInfoIndex extends BaseDialog {
    
    private final ItemHomeDetailView detailView;
    private final DialogWeatherChartBinding binding;
    private final int chartIndex;
    private final ArrayList chartData;
    private final ChartType chartType;
    private ChartView chartView;
    
    public DialogWeatherChartInfoIndex(FragmentActivity activity, ItemHomeDetailView view, int chartIndex, ArrayList chartData) {
        super(activity);
        
        this.detailView = view;
        this.chartIndex = chartIndex;
        this.chartData = chartData;
        
        DialogWeatherChartBinding inflate = DialogWeatherChartBinding.inflate(activity.getLayoutInflater());
        binding = inflate;
        // The view's tag must be non-null and its text must name a ChartType value, because the
        // type is resolved from it here.
        chartType = ChartType.valueOf(view.getTag().toString());
        
    }
    
    public final void showDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Dialog dialog = new Dialog(activity);
            DialogHelper.setupWindow(dialog);
            dialog.setContentView(binding.getRoot());
            
            binding.tvSubTitle.setText(detailView.getSubTitle() + chartType.getTitleSuffix());
            binding.ivIcon.setImageResource(detailView.getIcon());
            
            final ChartViewFactory chartView = ChartViewFactory.INSTANCE;
            final Context context1 = dialog.getContext();
            // The factory builds the chart in this measure's style using the dialog's context.
            // Keeping it in the field is what lets updateChartData reach it later.
            ChartView chartView1 = chartView.create(context1, chartType.getChartStyle());
            ChartView chartView2 = this.chartView = chartView1;
            
            ViewGroup mChartContainer = binding.chartContainer;
            // Only fillable charts take a fill colour; other chart styles skip this step.
            if (chartView2 instanceof FillableChartView) {
                ((FillableChartView) chartView2).setFillChartAreaHexColor(chartType.getFillHexColor());
            }
            
            // Data is set before the chart is added to its container, using the list and index
            // passed to the constructor.
            chartView2.setChartData(chartData, chartIndex, chartType);
            mChartContainer.addView(chartView2);

            ViewGroup.LayoutParams layoutParams = binding.container.getLayoutParams();
            if(layoutParams != null){
                layoutParams.width = ScreenUtils.getScreenWidth() - 20;
                binding.container.setLayoutParams(layoutParams);
            }

            AdManager.getInstance().showBannerAd(binding.adContainer);

            setDialog(dialog);
            
            if (DialogHelper.canShowDialog(activity)) {
                Dialog dialog2 = getDialog();
                if (dialog2 != null) {
                    dialog2.show();
                }
            }
        }
    }
    
    /**
     * Does nothing until showDialog has created the chart. The map is keyed by chart type. When it
     * has no list for this dialog's type, an empty list is passed, so the chart is redrawn with no
     * data rather than left unchanged.
     */
    public final void updateChartData(HashMap chartData, int tabSelected) {
        ChartView chartView1 = this.chartView;
        if (chartView1 != null) {
            ArrayList list = (ArrayList) chartData.get(this.chartType);
            if (list == null) {
                list = new ArrayList();
            }
            chartView1.setChartData(list, tabSelected, this.chartType);
        }
    }
}
