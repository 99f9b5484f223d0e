package weather.widget

import android.content.Context
import android.widget.RemoteViews

/**
 * An abstract base class for widgets updates.
 *
 * @param context The context of the widget.
 *
 * This class defines the structure for widget updating, including building views, updating content,
 * and binding click intents.
 */
abstract class WidgetUpdater(val context: Context) {

    /**
     * Builds the RemoteViews for the widget.
     *
     * @return The RemoteViews object for the widget.
     *
     * This method calls getRemoteViews() to obtain the base RemoteViews, followed by updateContent()
     * to update the widget's content and bindClickIntent() to handle click events.
     */
    fun buildViews(): RemoteViews {
        // getRemoteViews() must return the same object on every call. updateContent() and
        // bindClickIntent() fetch it again themselves, so a fresh instance here would lose their
        // changes. Content is written before click intents are bound, and both steps write into
        // this object.
        val remoteViews = getRemoteViews()
        // 更新内容
        updateContent()

        // 绑定点击事件
        bindClickIntent()

        // 返回最终构建完成的 RemoteViews 对象
        return remoteViews
    }

    fun build(): RemoteViews = buildViews()

    /**
     * Abstract method to update the widget content.
     *
     * Subclasses must implement this method to define how the widget's content is updated.
     */
    abstract fun updateContent()

    /**
     * Abstract method to bind click intents to views.
     *
     * Subclasses must implement this method to define the click behavior for widget elements.
     */
    abstract fun bindClickIntent()

    /**
     * Abstract method to retrieve the RemoteViews for the widget.
     *
     * The methods is used to get the base RemoteViews, which are built in buildViews().
     */
    abstract fun getRemoteViews(): RemoteViews
}
