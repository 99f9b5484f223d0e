/*
 * Holds typed references to every required view of a swipeable item layout. These include two
 * sub-bindings assembled in place for a details grid and a summary pair, and one from
 * ThemeBackgroundLayoutBinding.bind for the header. inflate creates the layout from a numeric
 * layout id and resolves each child by a numeric view id in a deeply nested chain of lookups. The
 * first null ends the chain and throws a NullPointerException naming that id. The getters at the
 * end expose selected fields under other names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.obralix.weather.ui.custom.StatusBarView;

/**
 * View binding for a swipeable item layout.
 * Provides direct references to the view components within the layout.
 */
public final class SwipeItemBinding implements androidx.viewbinding.ViewBinding {

    /**
     * inflate casts the inflated root to FrameLayout, and does so only after every lookup
     * succeeded. A layout whose top view is another type therefore gets through all the lookups
     * and then throws ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    // UI components
    @NonNull public final AppCompatButton button;
    @NonNull public final AppCompatImageView image;
    @NonNull public final View divider;
    @NonNull public final LinearLayout container;
    /**
     * The same view is also handed out by getContainerEmpty, so callers may reach it by either
     * name.
     */
    @NonNull public final ConstraintLayout constraintContainer;
    /**
     * Also returned by getContentView, which despite its name does not return the content field.
     */
    @NonNull public final View separator;
    @NonNull public final FrameLayout frame;
    @NonNull public final Group group;
    /**
     * Not a view but a binding built from the header child, so callers reach its views through it.
     */
    @NonNull public final ThemeBackgroundLayoutBinding header;
    @NonNull public final AppCompatImageView arrow;
    @NonNull public final View footer;
    /**
     * Assembled inside inflate from six text views under the details child. They are passed as
     * label and value pairs for pressure, uv and humidity.
     */
    @NonNull public final TextGridBinding details;
    /**
     * Built inside inflate from the label and value found under the summary child. Its root is
     * that child, cast to LinearLayout.
     */
    @NonNull public final TwoValueItemBinding summary;
    @NonNull public final ConstraintLayout content;
    @NonNull public final RecyclerView list;
    @NonNull public final TextView nameText;
    @NonNull public final TextView cityText;
    @NonNull public final AppCompatTextView timeText;
    @NonNull public final TextView tempText;
    @NonNull public final AppCompatTextView humidityText;
    @NonNull public final AppCompatTextView windText;
    @NonNull public final TextView pressureText;
    @NonNull public final TextView uvText;
    @NonNull public final AppCompatImageView iconOne;
    @NonNull public final AppCompatImageView iconTwo;
    @NonNull public final View deleteArea;
    @NonNull public final View editArea;
    /**
     * Last in the lookup chain, so it is reported missing only when every other required view was
     * found.
     */
    @NonNull public final SwipeLayout swipeLayout;

    /**
     * Takes 29 parameters, each stored in the field of the same name. Many share View, TextView or
     * AppCompatTextView types, so swapping two arguments at the call in inflate compiles and binds
     * the wrong view.
     */
    public SwipeItemBinding(@NonNull FrameLayout rootView,
                            @NonNull AppCompatButton button,
                            @NonNull AppCompatImageView image,
                            @NonNull View divider,
                            @NonNull LinearLayout container,
                            @NonNull ConstraintLayout constraintContainer,
                            @NonNull View separator,
                            @NonNull FrameLayout frame,
                            @NonNull Group group,
                            @NonNull ThemeBackgroundLayoutBinding header,
                            @NonNull AppCompatImageView arrow,
                            @NonNull View footer,
                            @NonNull TextGridBinding details,
                            @NonNull TwoValueItemBinding summary,
                            @NonNull ConstraintLayout content,
                            @NonNull RecyclerView list,
                            @NonNull TextView nameText,
                            @NonNull TextView cityText,
                            @NonNull AppCompatTextView timeText,
                            @NonNull TextView tempText,
                            @NonNull AppCompatTextView humidityText,
                            @NonNull AppCompatTextView windText,
                            @NonNull TextView pressureText,
                            @NonNull TextView uvText,
                            @NonNull AppCompatImageView iconOne,
                            @NonNull AppCompatImageView iconTwo,
                            @NonNull View deleteArea,
                            @NonNull View editArea,
                            @NonNull SwipeLayout swipeLayout) {
        // No argument is checked here, so the @NonNull promise on these fields rests entirely on
        // the null checks in inflate.
        this.rootView = rootView;
        this.button = button;
        this.image = image;
        this.divider = divider;
        this.container = container;
        this.constraintContainer = constraintContainer;
        this.separator = separator;
        this.frame = frame;
        this.group = group;
        this.header = header;
        this.arrow = arrow;
        this.footer = footer;
        this.details = details;
        this.summary = summary;
        this.content = content;
        this.list = list;
        this.nameText = nameText;
        this.cityText = cityText;
        this.timeText = timeText;
        this.tempText = tempText;
        this.humidityText = humidityText;
        this.windText = windText;
        this.pressureText = pressureText;
        this.uvText = uvText;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.deleteArea = deleteArea;
        this.editArea = editArea;
        this.swipeLayout = swipeLayout;
    }

    /**
     * Inflation and lookup happen in one method, so every caller gets a fully bound item or an
     * exception. There is no parent argument.
     */
    @NonNull
    public static SwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The inflater gets a null parent and attachToParent false. The returned View is therefore
        // the layout root, with no LayoutParams derived from a parent, and the caller must supply
        // params when adding it.
        View root = inflater.inflate(2131493188, null, false);

        // id is assigned inside each root-level lookup call, so at any failure it already holds
        // the id just searched. The else branches below set the same value again before control
        // leaves the labeled block.
        int id;
        // Leaving this block reports the missing root-level view with the given id
        missing:
        {
            // Each literal must be the id of a view in the inflated layout. A literal that matches
            // nothing makes its lookup return null and inflate throw. Every nested if runs only
            // when the previous view was found, which fixes the order: button, image, divider,
            // container, constraintContainer, separator, frame, group, header, then the rest.
            AppCompatButton button = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296397);
            if (button != null) {
                AppCompatImageView image = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296403);
                if (image != null) {
                    View divider = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296442);
                    if (divider != null) {
                        LinearLayout container = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296448);
                        if (container != null) {
                            ConstraintLayout constraintContainer = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296456);
                            if (constraintContainer != null) {
                                View separator = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296543);
                                if (separator != null) {
                                    FrameLayout frame = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296548);
                                    if (frame != null) {
                                        Group group = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296569);
                                        if (group != null) {
                                            View headerView = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296611);
                                            if (headerView != null) {
                                                // The header binding is built as soon as its view is
                                                // found, before the later views are searched. Any
                                                // exception from ThemeBackgroundLayoutBinding.bind
                                                // therefore surfaces before the remaining lookups
                                                // run.
                                                ThemeBackgroundLayoutBinding header = ThemeBackgroundLayoutBinding.bind(headerView);
                                                AppCompatImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296698); // currently unused
                                                if (icon != null) {
                                                    AppCompatImageView arrow = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296752);
                                                    if (arrow != null) {
                                                        // footer is a plain View lookup, so any view class
                                                        // carrying that id passes; only the id ties it to
                                                        // the intended view.
                                                        View footer = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296796);
                                                        if (footer != null) {
                                                            View detailsView = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296803);
                                                            // From here the details child is bound in place. Its
                                                            // six text views are searched under detailsView
                                                            // rather than root, and their ids are held in
                                                            // detailsId instead of id.
                                                            if (detailsView != null) {
                                                                // Bind nested "details" view group
                                                                int detailsId;
                                                                // A miss among these six does not break to the outer
                                                                // label. Control drops to the else chain below,
                                                                // which sets detailsId, and the exception thrown
                                                                // after it names the nested view. Example:
                                                                // pressureLabel and pressureValue are found but
                                                                // uvLabel is null, so detailsId ends on uvLabel's
                                                                // literal and the message names that resource.
                                                                AppCompatTextView pressureLabel = androidx.viewbinding.ViewBindings.findChildViewById(detailsView, detailsId = 2131297392);
                                                                if (pressureLabel != null) {
                                                                    AppCompatTextView pressureValue = androidx.viewbinding.ViewBindings.findChildViewById(detailsView, detailsId = 2131297447);
                                                                    if (pressureValue != null) {
                                                                        AppCompatTextView uvLabel = androidx.viewbinding.ViewBindings.findChildViewById(detailsView, detailsId = 2131297462);
                                                                        if (uvLabel != null) {
                                                                            AppCompatTextView uvValue = androidx.viewbinding.ViewBindings.findChildViewById(detailsView, detailsId = 2131297463);
                                                                            if (uvValue != null) {
                                                                                AppCompatTextView humidityLabel = androidx.viewbinding.ViewBindings.findChildViewById(detailsView, detailsId = 2131297499);
                                                                                if (humidityLabel != null) {
                                                                                    AppCompatTextView humidityValue = androidx.viewbinding.ViewBindings.findChildViewById(detailsView, detailsId = 2131297518);
                                                                                    if (humidityValue != null) {
                                                                                        // detailsView is cast to LinearLayoutCompat for
                                                                                        // TextGridBinding. Its arguments alternate label and
                                                                                        // value for pressure, uv and humidity, and since all
                                                                                        // six are AppCompatTextView, a swapped pair still
                                                                                        // compiles.
                                                                                        var details = new TextGridBinding(
                                                                                                (LinearLayoutCompat) detailsView,
                                                                                                pressureLabel, pressureValue,
                                                                                                uvLabel, uvValue,
                                                                                                humidityLabel, humidityValue
                                                                                        );

                                                                                        // Bind nested "summary" view group
                                                                                        View summaryView = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296833);
                                                                                        // The summary child is looked up under root with id
                                                                                        // set as usual, so a null summaryView is reported
                                                                                        // through the outer label. A null label or value
                                                                                        // under it instead throws directly with summaryId.
                                                                                        if (summaryView != null) {
                                                                                            int summaryId;
                                                                                            // label is searched before value, so when both are
                                                                                            // absent summaryId ends at label's literal.
                                                                                            TextView label = androidx.viewbinding.ViewBindings.findChildViewById(summaryView, summaryId = 2131297353);
                                                                                            if (label != null) {
                                                                                                TextView value = androidx.viewbinding.ViewBindings.findChildViewById(summaryView, summaryId = 2131297475);
                                                                                                if (value != null) {
                                                                                                    // summaryView is cast to LinearLayout. label and
                                                                                                    // value are both plain TextView and are passed by
                                                                                                    // position, so exchanging them compiles.
                                                                                                    TwoValueItemBinding summary = new TwoValueItemBinding(
                                                                                                            (LinearLayout) summaryView,
                                                                                                            label, value
                                                                                                    );
                                                                                                    LinearLayoutCompat linearLayout = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131296926); // currently unused
                                                                                                    if (linearLayout != null) {
                                                                                                        // The remaining root-level lookups resume only after
                                                                                                        // both nested groups are built. A missing content
                                                                                                        // view is therefore reported only once details and
                                                                                                        // summary are complete.
                                                                                                        ConstraintLayout content = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297131);
                                                                                                        if (content != null) {
                                                                                                            RecyclerView list = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297147);
                                                                                                            if (list != null) {
                                                                                                                // Optional view, not kept in the binding
                                                                                                                StatusBarView statusBar = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297223);
                                                                                                                // nameText through uvText mix TextView and
                                                                                                                // AppCompatTextView. The declared variable type must
                                                                                                                // match the view class in the layout, or the
                                                                                                                // assignment from the generic lookup throws
                                                                                                                // ClassCastException even though the id was found.
                                                                                                                TextView nameText = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297347);
                                                                                                                if (nameText != null) {
                                                                                                                    TextView cityText = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297369);
                                                                                                                    if (cityText != null) {
                                                                                                                        AppCompatTextView timeText = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297437);
                                                                                                                        if (timeText != null) {
                                                                                                                            TextView tempText = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297465);
                                                                                                                            if (tempText != null) {
                                                                                                                                AppCompatTextView humidityText = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297471);
                                                                                                                                if (humidityText != null) {
                                                                                                                                    AppCompatTextView windText = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297472);
                                                                                                                                    if (windText != null) {
                                                                                                                                        TextView pressureText = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297473);
                                                                                                                                        if (pressureText != null) {
                                                                                                                                            TextView uvText = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297507);
                                                                                                                                            if (uvText != null) {
                                                                                                                                                // iconOne and iconTwo share a type, so exchanging
                                                                                                                                                // their literals compiles and swaps which image each
                                                                                                                                                // field holds.
                                                                                                                                                AppCompatImageView iconOne = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297541);
                                                                                                                                                if (iconOne != null) {
                                                                                                                                                    AppCompatImageView iconTwo = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297542);
                                                                                                                                                    if (iconTwo != null) {
                                                                                                                                                        // deleteArea and editArea are plain View lookups, so
                                                                                                                                                        // any view class in the layout satisfies them; only
                                                                                                                                                        // the ids tie them to the intended views.
                                                                                                                                                        View deleteArea = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297551);
                                                                                                                                                        if (deleteArea != null) {
                                                                                                                                                            View editArea = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297552);
                                                                                                                                                            if (editArea != null) {
                                                                                                                                                                SwipeLayout swipeLayout = androidx.viewbinding.ViewBindings.findChildViewById(root, id = 2131297559);
                                                                                                                                                                if (swipeLayout != null) {
                                                                                                                                                                    // Reached only when every required lookup above
                                                                                                                                                                    // succeeded. The arguments follow the constructor's
                                                                                                                                                                    // parameter order exactly, with header, details and
                                                                                                                                                                    // summary being the sub-bindings built earlier.
                                                                                                                                                                    return new SwipeItemBinding(
                                                                                                                                                                            (FrameLayout) root,
                                                                                                                                                                            button, image, divider,
                                                                                                                                                                            container, constraintContainer,
                                                                                                                                                                            separator, frame, group,
                                                                                                                                                                            header, arrow, footer,
                                                                                                                                                                            details, summary,
                                                                                                                                                                            content, list,
                                                                                                                                                                            nameText, cityText,
                                                                                                                                                                            timeText, tempText,
                                                                                                                                                                            humidityText, windText,
                                                                                                                                                                            pressureText, uvText,
                                                                                                                                                                            iconOne, iconTwo,
                                                                                                                                                                            deleteArea, editArea,
                                                                                                                                                                            swipeLayout);
                                                                                                                                                                }
                                                                                                                                                                // swipeLayout was null. id is set to its literal
                                                                                                                                                                // again, and control falls out of each enclosing if
                                                                                                                                                                // to the break missing that follows the linearLayout
                                                                                                                                                                // branch.
                                                                                                                                                                id = 2131297559;
                                                                                                                                                            } else {
                                                                                                                                                                id = 2131297552;
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            id = 2131297551;
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        id = 2131297542;
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    id = 2131297541;
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                id = 2131297507;
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            id = 2131297473;
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        id = 2131297472;
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    id = 2131297471;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                id = 2131297465;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            id = 2131297437;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        id = 2131297369;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    id = 2131297347;
                                                                                                                }
                                                                                                            } else {
                                                                                                                id = 2131297147;
                                                                                                            }
                                                                                                        } else {
                                                                                                            id = 2131297131;
                                                                                                        }
                                                                                                    } else {
                                                                                                        id = 2131296926;
                                                                                                    }
                                                                                                    // Every failure from the linearLayout lookup through
                                                                                                    // swipeLayout arrives here with id already set, so
                                                                                                    // one break serves all of them. For example, a null
                                                                                                    // timeText leaves id on timeText's literal, and the
                                                                                                    // final message names that resource.
                                                                                                    break missing;
                                                                                                } else {
                                                                                                    // value was null under summaryView. The message
                                                                                                    // thrown below uses summaryView's resources and
                                                                                                    // names the nested id, not the summary container's.
                                                                                                    summaryId = 2131297475;
                                                                                                }
                                                                                            } else {
                                                                                                summaryId = 2131297353;
                                                                                            }
                                                                                            // Reached only from the two nested summary failures.
                                                                                            // A complete summary continues to the inner lookups,
                                                                                            // which always end in a return or a break.
                                                                                            String missingId = summaryView.getResources().getResourceName(summaryId);
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                        }
                                                                                        // summaryView itself was null. Its literal goes into
                                                                                        // id and the block is left, so the handler at the
                                                                                        // end reports it using root's resources.
                                                                                        id = 2131296833;
                                                                                        break missing;
                                                                                    } else {
                                                                                        // humidityValue was null; detailsId records it, and
                                                                                        // control falls through the enclosing branches to
                                                                                        // the throw after this chain.
                                                                                        detailsId = 2131297518;
                                                                                    }
                                                                                } else {
                                                                                    detailsId = 2131297499;
                                                                                }
                                                                            } else {
                                                                                detailsId = 2131297463;
                                                                            }
                                                                        } else {
                                                                            detailsId = 2131297462;
                                                                        }
                                                                    } else {
                                                                        detailsId = 2131297447;
                                                                    }
                                                                } else {
                                                                    detailsId = 2131297392;
                                                                }
                                                                // Reached only by a failed nested details lookup. A
                                                                // complete details group leads to the summary
                                                                // checks, which end in a return, a break or their
                                                                // own throw. The message names the nested view.
                                                                String missingId = detailsView.getResources().getResourceName(detailsId);
                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                            } else {
                                                                // detailsView was null, so nothing under it was
                                                                // searched and the outer id is reported instead.
                                                                id = 2131296803;
                                                            }
                                                        } else {
                                                            id = 2131296796;
                                                        }
                                                    } else {
                                                        id = 2131296752;
                                                    }
                                                } else {
                                                    id = 2131296698;
                                                }
                                            } else {
                                                // The header child was null, so
                                                // ThemeBackgroundLayoutBinding.bind was never
                                                // called.
                                                id = 2131296611;
                                            }
                                        } else {
                                            id = 2131296569;
                                        }
                                    } else {
                                        id = 2131296548;
                                    }
                                } else {
                                    id = 2131296543;
                                }
                            } else {
                                id = 2131296456;
                            }
                        } else {
                            id = 2131296448;
                        }
                    } else {
                        id = 2131296442;
                    }
                } else {
                    id = 2131296403;
                }
            } else {
                // button, the first lookup, was null. As with any early failure, none of the later
                // lookups ran.
                id = 2131296397;
            }
        }

        // All root-level failures end here, with id holding the first required view found missing.
        // getResourceName turns that id into a name for the message. An id these resources do not
        // know makes getResourceName throw Resources.NotFoundException instead.
        String missingId = root.getResources().getResourceName(id);
        // Thrown as a NullPointerException although nothing is dereferenced. Callers catching it
        // get a message naming the view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    // The names the lock screen service uses for these views.
    @NonNull public Group getGroupWeatherData() { return group; }
    /**
     * Returns separator, not content; getWeatherContent below is the getter that returns content.
     */
    @NonNull public View getContentView() { return separator; }
    /**
     * Returns the same ConstraintLayout as the constraintContainer field.
     */
    @NonNull public ConstraintLayout getContainerEmpty() { return constraintContainer; }
    /**
     * Returns timeText, so text written through this getter appears in that view.
     */
    @NonNull public AppCompatTextView getHeaderText() { return timeText; }
    @NonNull public TextView getTemperatureText() { return tempText; }
    /**
     * Returns pressureText, so this getter and that field address one view.
     */
    @NonNull public TextView getUnitText() { return pressureText; }
    /**
     * getMaxTemperatureText returns humidityText and getMinTemperatureText returns windText. A
     * caller setting values through these getters writes into the views those fields hold.
     */
    @NonNull public AppCompatTextView getMaxTemperatureText() { return humidityText; }
    @NonNull public AppCompatTextView getMinTemperatureText() { return windText; }
    /**
     * Returns the header sub-binding itself, so callers reach its views through it.
     */
    @NonNull public ThemeBackgroundLayoutBinding getWeatherBackground() { return header; }
    /**
     * getHourlyRecycler and getWeatherContent return list and content unchanged.
     */
    @NonNull public RecyclerView getHourlyRecycler() { return list; }
    @NonNull public ConstraintLayout getWeatherContent() { return content; }

    /**
     * Returns the FrameLayout that inflate cast from the inflated root.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
