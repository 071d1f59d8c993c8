/*
 * Drives a slide-in/slide-out menu built from a panel, header, footer and body layout by running
 * vertical TranslateAnimations on a shared animated layout, with an overlay view shown while a
 * slide runs. showSlide brings layouts down from above, chosen by the fixed mode and a flag, and
 * startSlide moves them back up, chosen by its flag alone. Both set a busy flag that blocks
 * further calls until onAnimationEnd, the listener for most of these animations, clears it.
 * onAnimationEnd either just finishes a slide-in when pendingEnd is set, or, based on mode and the
 * shown, hiding, topShown, bottomShown, extended and inverted flags, sets the slid-out layouts
 * GONE and resets those flags.
 */
package app.schedule;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Timer;

/*
 *      Slides a stack of layouts in and out with translate animations.
 *      The mode chosen at construction decides which layouts take part;
 *      in mode 2 the style (3 or 4) picks the footer or the body layout.
 */


public final class SlidePanel implements Animation.AnimationListener {

    // layout references
    public final LinearLayout panelLayout, footerLayout, bodyLayout;
    public final RelativeLayout headerLayout;
    /**
     * Every slide in either direction is started or attached on this layout; body and footer get
     * the same animation only in the header-height cases, so they move together with it.
     */
    public final LinearLayout animatedLayout;
    /**
     * Made VISIBLE as many slides begin and set GONE again by onAnimationEnd in each of its paths
     * for modes 0 to 2.
     */
    public final View overlayView;

    // constructor settings
    public final int mode, style;

    // hide/show state
    public TranslateAnimation currentAnimation;
    /**
     * shown marks the panel as slid in; hiding is set once the header is also in, so a later
     * slide-out must cover the header height too; inverted limits slide-outs to the header, which
     * then run only while the header is in; topShown and bottomShown mark footer and body as in
     * view in mode 0.
     */
    public boolean shown = false, hiding = false, inverted = false, topShown = false, bottomShown = false;
    /**
     * extended marks the mode 2 footer or body (picked by style) as slid in; pendingEnd tells
     * onAnimationEnd that the finished animation was a slide-in; busy blocks both slide methods
     * while a slide runs.
     */
    public boolean extended = false, pendingEnd = false, busy = false;
    /**
     * Compared against "3", "4" and "5" in showSlide: with any of these the header is left out of
     * the slide-in distance, is not made visible and does not set hiding; the default "0" includes
     * it.
     */
    public String styleTag = "0";

    /**
     * Only stores the layouts and settings, and every state flag starts false. mode picks the
     * branch in showSlide and onAnimationEnd and style (3 or 4) picks footer or body in mode 2;
     * both are final, so the layout set is fixed for this object's life.
     */
    public SlidePanel(LinearLayout panelLayout, RelativeLayout headerLayout,
               LinearLayout footerLayout, LinearLayout bodyLayout,
               LinearLayout animatedLayout, View overlayView, int mode, int style) {
        this.headerLayout = headerLayout;
        this.panelLayout = panelLayout;
        this.footerLayout = footerLayout;
        this.bodyLayout = bodyLayout;
        this.mode = mode;
        this.style = style;
        this.animatedLayout = animatedLayout;
        this.overlayView = overlayView;
        new Timer();
    }

    // slides the shown layouts up out of view; flag selects which group moves
    public final void startSlide(int flag) {
        // A call while a slide runs is dropped rather than queued; busy is cleared later by
        // onAnimationEnd or by most early returns below that start nothing.
        if (busy) {
            return;
        }
        busy = true;

        // Branches on flag, not on mode, while onAnimationEnd picks its cleanup by mode, so a flag
        // that differs from mode gets the cleanup of mode's branch once the animation ends.
        switch (flag) {
            case 0:
                // Panel, header, footer and body all in: a normal slide-out moves the whole stack
                // up by the sum of their heights, e.g. 100 + 50 + 40 + 200 = 390 px, while an
                // inverted one moves only the header's 50 px.
                if (shown && hiding && topShown && bottomShown) {
                    if (inverted) {
                        currentAnimation = new TranslateAnimation(0f, 0f, 0f,
                                -headerLayout.getLayoutParams().height);
                    } else {
                        // Distances come from LayoutParams.height, so these layouts need fixed
                        // pixel heights; MATCH_PARENT and WRAP_CONTENT are negative constants and
                        // would shrink the sum.
                        currentAnimation = new TranslateAnimation(0f, 0f, 0f,
                                -(panelLayout.getLayoutParams().height +
                                        headerLayout.getLayoutParams().height +
                                        footerLayout.getLayoutParams().height +
                                        bodyLayout.getLayoutParams().height));
                        overlayView.setVisibility(LinearLayout.VISIBLE);
                    }
                } else if (shown && !hiding && topShown && bottomShown) {
                    // Header not in: inverted only ever removes the header, so there is nothing to
                    // slide and the lock is released.
                    if (inverted) {
                        busy = false;
                        return;
                    }
                    // Without the header its height is left out, e.g. 100 + 40 + 200 = 340 px.
                    currentAnimation = new TranslateAnimation(0f, 0f, 0f,
                            -(panelLayout.getLayoutParams().height +
                                    footerLayout.getLayoutParams().height +
                                    bodyLayout.getLayoutParams().height));
                    overlayView.setVisibility(LinearLayout.VISIBLE);
                } else {
                    // Any other combination, such as the panel not shown, starts nothing.
                    busy = false;
                    return;
                }
                // The listener routes the end of this slide-out to onAnimationEnd, which hides the
                // layouts and releases busy; 200 ms is the length of every slide here.
                currentAnimation.setAnimationListener(this);
                currentAnimation.setDuration(200);
                // The state test is repeated because the distance and the target views are chosen
                // separately; the flags have not changed in between.
                if (shown && hiding && topShown && bottomShown) {
                    if (inverted) {
                        // move body and footer together with the animated layout
                        bodyLayout.startAnimation(currentAnimation);
                        footerLayout.startAnimation(currentAnimation);
                    }
                    animatedLayout.startAnimation(currentAnimation);
                } else if (shown && !hiding && topShown && bottomShown) {
                    if (inverted) {
                        busy = false;
                        return;
                    }
                    // setAnimation attaches the animation without invalidating the view, unlike
                    // the startAnimation used in the other branches.
                    animatedLayout.setAnimation(currentAnimation);
                }
                break;
            case 1:
                // Only panel and header take part: the distance is panel + header when the header
                // is in, e.g. 100 + 50 = 150 px, or just the panel height otherwise.
                if (shown && hiding) {
                    if (inverted) {
                        currentAnimation = new TranslateAnimation(0f, 0f, 0f,
                                -headerLayout.getLayoutParams().height);
                    } else {
                        currentAnimation = new TranslateAnimation(0f, 0f, 0f,
                                -(panelLayout.getLayoutParams().height +
                                        headerLayout.getLayoutParams().height));
                        overlayView.setVisibility(LinearLayout.VISIBLE);
                    }
                } else if (shown) {
                    if (inverted) {
                        busy = false;
                        return;
                    }
                    currentAnimation = new TranslateAnimation(0f, 0f, 0f,
                            -panelLayout.getLayoutParams().height);
                } else if (!hiding) {
                    // Neither shown nor hiding: nothing to remove, so the lock is released.
                    busy = false;
                    return;
                }
                currentAnimation.setAnimationListener(this);
                currentAnimation.setDuration(200);
                // Unlike flag 0, the overlay is made visible for every flag 1 slide-out, including
                // the inverted one.
                overlayView.setVisibility(LinearLayout.VISIBLE);
                animatedLayout.startAnimation(currentAnimation);
                break;
            case 2:
                // Style decides whether the footer (3) or body (4) joins panel and header, e.g.
                // style 4 with panel 100, header 50 and body 200 slides up by 350 px.
                if (shown && hiding && extended) {
                    if (inverted) {
                        currentAnimation = new TranslateAnimation(0f, 0f, 0f,
                                -headerLayout.getLayoutParams().height);
                    } else {
                        if (style == 3) {
                            currentAnimation = new TranslateAnimation(0f, 0f, 0f,
                                    -(panelLayout.getLayoutParams().height +
                                            headerLayout.getLayoutParams().height +
                                            footerLayout.getLayoutParams().height));
                        } else if (style == 4) {
                            currentAnimation = new TranslateAnimation(0f, 0f, 0f,
                                    -(panelLayout.getLayoutParams().height +
                                            headerLayout.getLayoutParams().height +
                                            bodyLayout.getLayoutParams().height));
                        }
                        overlayView.setVisibility(LinearLayout.VISIBLE);
                    }
                } else if (shown && !hiding && extended) {
                    if (inverted) {
                        busy = false;
                        return;
                    }
                    // Header not in: the distance is panel plus footer height, e.g. 100 + 40 = 140
                    // px.
                    currentAnimation = new TranslateAnimation(0f, 0f, 0f,
                            -(panelLayout.getLayoutParams().height +
                                    footerLayout.getLayoutParams().height));
                    overlayView.setVisibility(LinearLayout.VISIBLE);
                } else {
                    // Neither state matches: busy is released and nothing is started below, since
                    // both start branches need shown and extended.
                    busy = false;
                }
                // Guards the listener setup for when no animation has been created on this object
                // yet.
                if (currentAnimation != null) {
                    currentAnimation.setAnimationListener(this);
                    currentAnimation.setDuration(200);
                }
                // With inverted, the style-chosen footer or body moves with the header slide so it
                // stays aligned with the animated layout, which runs in both cases.
                if (shown && hiding && extended) {
                    if (inverted) {
                        if (extended) {
                            if (style == 3) {
                                footerLayout.startAnimation(currentAnimation);
                            } else if (style == 4) {
                                bodyLayout.startAnimation(currentAnimation);
                            }
                        }
                    } animatedLayout.startAnimation(currentAnimation);
                } else if (shown && !hiding && extended) {
                    if (inverted) {
                        return;
                    }
                    animatedLayout.setAnimation(currentAnimation);
                }
                break;
            default:
                return;
        }
    }

    // slides layouts down into view; flag selects which group appears
    public final void showSlide(int flag) {
        // Same lock as startSlide: a call during any running slide is ignored.
        if (busy) {
            return;
        }
        busy = true;
        // Branches on mode first, then on flag; mode decides which layouts can take part at all.
        switch (mode) {
            case 0:
                switch (flag) {
                    case 0: // animate header & panel

                        // With the header included, e.g. panel 100, header 50, footer 40 and body
                        // 200, the stack starts 390 px above its place and slides down to 0.
                        if (!styleTag.equals("3") && !styleTag.equals("5") && !styleTag.equals("4")) {
                            currentAnimation = new TranslateAnimation(0f, 0f,
                                    -(panelLayout.getLayoutParams().height +
                                            headerLayout.getLayoutParams().height +
                                            footerLayout.getLayoutParams().height +
                                            bodyLayout.getLayoutParams().height), 0f);
                            // Showing the header marks hiding, so the next slide-out also covers
                            // the header height.
                            headerLayout.setVisibility(LinearLayout.VISIBLE);
                            hiding = true;
                        } else {
                            currentAnimation = new TranslateAnimation(0f, 0f,
                                    -(panelLayout.getLayoutParams().height + footerLayout
                                            .getLayoutParams().height + bodyLayout
                                            .getLayoutParams().height), 0f);
                        }
                        // pendingEnd is set after the switch, so this slide-in ends in the short
                        // branch of onAnimationEnd that only hides the overlay and releases busy.
                        currentAnimation.setAnimationListener(this);
                        currentAnimation.setDuration(200);
                        animatedLayout.startAnimation(currentAnimation);
                        overlayView.setVisibility(LinearLayout.VISIBLE);
                        panelLayout.setVisibility(LinearLayout.VISIBLE);
                        footerLayout.setVisibility(LinearLayout.VISIBLE);
                        bodyLayout.setVisibility(LinearLayout.VISIBLE);
                        // All three flags mark the full stack as in, which is the state
                        // startSlide(0) needs for a slide-out.
                        shown = true;
                        topShown = true;
                        bottomShown = true;
                        break;
                    case 1:
                        // Adding the header needs footer and body already in and the header not
                        // yet in; otherwise the lock is released and nothing moves.
                        if (!topShown || !bottomShown || hiding) {
                            busy = false;
                            return;
                        }
                        headerLayout.setVisibility(LinearLayout.VISIBLE);
                        currentAnimation = new TranslateAnimation(0f, 0f,
                                -headerLayout.getLayoutParams().height, 0f);
                        currentAnimation.setAnimationListener(this);
                        currentAnimation.setDuration(200);
                        // The same animation runs on footer, body and animated layout so all of
                        // them drop by the header height together, e.g. 50 px.
                        footerLayout.startAnimation(currentAnimation);
                        bodyLayout.startAnimation(currentAnimation);
                        animatedLayout.startAnimation(currentAnimation);
                        hiding = true;
                        break;
                    case 2: // show footer & body

                        // Brings in only footer and body, starting footer + body above, e.g. 40 +
                        // 200 = 240 px; shown is left unchanged.
                        overlayView.setVisibility(LinearLayout.VISIBLE);
                        footerLayout.setVisibility(LinearLayout.VISIBLE);
                        bodyLayout.setVisibility(LinearLayout.VISIBLE);
                        currentAnimation = new TranslateAnimation(0f, 0f,
                                -(footerLayout.getLayoutParams().height + bodyLayout
                                        .getLayoutParams().height), 0f);
                        currentAnimation.setAnimationListener(this);
                        currentAnimation.setDuration(200);
                        animatedLayout.startAnimation(currentAnimation);
                        topShown = true;
                        bottomShown = true;
                        break;
                    default:
                        return;
                }
                break;
            case 1:
                switch (flag) {
                    case 0: // animate header & panel

                        // Mode 1 counterpart of the mode 0 slide-in with only panel and header,
                        // e.g. 100 + 50 = 150 px with the header, 100 px without.
                        if (!styleTag.equals("3") && !styleTag.equals("5") && !styleTag.equals("4")) {
                            currentAnimation = new TranslateAnimation(0f, 0f,
                                    -(panelLayout.getLayoutParams().height +
                                            headerLayout.getLayoutParams().height), 0f);
                            headerLayout.setVisibility(LinearLayout.VISIBLE);
                            hiding = true;
                        } else {
                            currentAnimation = new TranslateAnimation(0f, 0f,
                                    -panelLayout.getLayoutParams().height, 0f);
                        }
                        currentAnimation.setAnimationListener(this);
                        currentAnimation.setDuration(200);
                        animatedLayout.startAnimation(currentAnimation);
                        overlayView.setVisibility(LinearLayout.VISIBLE);
                        panelLayout.setVisibility(LinearLayout.VISIBLE);
                        // busy is already cleared here, before the animation ends, so another
                        // slide can begin while this one still runs; the end callback clears it
                        // again.
                        busy = false;
                        shown = true;
                        break;
                    case 1:
                        // Adds the header on its own, dropping it by its height; hiding is set so
                        // a later slide-out includes the header.
                        overlayView.setVisibility(LinearLayout.VISIBLE);
                        headerLayout.setVisibility(LinearLayout.VISIBLE);
                        currentAnimation = new TranslateAnimation(0f, 0f,
                                -headerLayout.getLayoutParams().height, 0f);
                        currentAnimation.setAnimationListener(this);
                        currentAnimation.setDuration(200);
                        animatedLayout.startAnimation(currentAnimation);
                        hiding = true;
                        break;
                    default:
                        return;
                }
                break;
            case 2:
                int temp = style;
                switch (flag) {
                    case 0:
                        // Same header rule as the other modes, but style picks the third layout,
                        // e.g. style 3 with panel 100, header 50 and footer 40 starts 190 px up.
                        if (!styleTag.equals("3") && !styleTag.equals("5") && !styleTag.equals("4")) {
                            if (temp == 3) {
                                currentAnimation = new TranslateAnimation(0f, 0f,
                                        -(panelLayout.getLayoutParams().height +
                                                headerLayout.getLayoutParams().height +
                                                footerLayout.getLayoutParams().height), 0f);
                                footerLayout.setVisibility(LinearLayout.VISIBLE);
                            } else if (temp == 4) {
                                currentAnimation = new TranslateAnimation(0f, 0f,
                                        -(panelLayout.getLayoutParams().height +
                                                headerLayout.getLayoutParams().height +
                                                bodyLayout.getLayoutParams().height), 0f);
                                bodyLayout.setVisibility(LinearLayout.VISIBLE);
                            }
                            headerLayout.setVisibility(LinearLayout.VISIBLE);
                            hiding = true;
                        } else if (temp == 3) {
                            currentAnimation = new TranslateAnimation(0f, 0f,
                                    -(panelLayout.getLayoutParams().height +
                                            footerLayout.getLayoutParams().height), 0f);
                            footerLayout.setVisibility(LinearLayout.VISIBLE);
                        } else if (temp == 4) {
                            currentAnimation = new TranslateAnimation(0f, 0f,
                                    -(panelLayout.getLayoutParams().height +
                                            bodyLayout.getLayoutParams().height), 0f);
                            bodyLayout.setVisibility(LinearLayout.VISIBLE);
                        }
                        // The flags, pendingEnd included, are set here and the method returns, so
                        // the shared pendingEnd line after the switch is not reached.
                        currentAnimation.setAnimationListener(this);
                        currentAnimation.setDuration(200);
                        shown = true;
                        extended = true;
                        pendingEnd = true;
                        animatedLayout.startAnimation(currentAnimation);
                        overlayView.setVisibility(LinearLayout.VISIBLE);
                        panelLayout.setVisibility(LinearLayout.VISIBLE);
                        return;
                    case 1:
                        // Adding the header needs the mode 2 footer or body to be in; otherwise
                        // only busy is released.
                        if (extended) {
                            headerLayout.setVisibility(LinearLayout.VISIBLE);
                            currentAnimation = new TranslateAnimation(0f, 0f,
                                    -headerLayout.getLayoutParams().height, 0f);
                            // No listener is attached to this animation, so onAnimationEnd is not
                            // called for it and busy is released in this method instead.
                            currentAnimation.setDuration(200);
                            if (extended) {
                                if (temp == 3) {
                                    footerLayout.startAnimation(currentAnimation);
                                } else if (temp == 4) {
                                    bodyLayout.startAnimation(currentAnimation);
                                }
                            } hiding = true;
                            animatedLayout.startAnimation(currentAnimation);
                            busy = false;
                        }
                        busy = false;
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
        // Reached only after the mode 0 and mode 1 slide-ins that break out of their switch, so
        // their end callback takes the short path.
        pendingEnd = true;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A slide-in just finished: the layouts stay where they are, so only the overlay is hidden
        // and the lock released.
        if (pendingEnd) {
            overlayView.setVisibility(LinearLayout.GONE);
            busy = false;
            pendingEnd = false;
        } else {
            int temp = style;
            // Cleanup is picked by mode; no fillAfter is set, so a moved layout returns to its
            // place when the animation ends, and setting it GONE here keeps it out of view.
            switch (mode) {
                case 0:
                    // Detaches the finished animation from the animated layout.
                    animatedLayout.setAnimation(null);
                    // Full stack was in: a normal slide-out hides all four layouts and clears
                    // every flag, while an inverted one removed only the header, so just the
                    // header goes and hiding is cleared.
                    if (shown && hiding && topShown && bottomShown) {
                        if (!inverted) {
                            // hide all
                            bodyLayout.setVisibility(LinearLayout.GONE);
                            footerLayout.setVisibility(LinearLayout.GONE);
                            headerLayout.setVisibility(LinearLayout.GONE);
                            panelLayout.setVisibility(LinearLayout.GONE);
                            shown = false;
                            hiding = false;
                            topShown = false;
                            bottomShown = false;
                        } else {
                            // clear footer animation
                            footerLayout.setAnimation(null);
                            // hide header
                            headerLayout.setVisibility(LinearLayout.GONE);
                            hiding = false;
                        }
                    } else if (shown && !hiding && !topShown && !bottomShown) {
                        // clear footer animation
                        footerLayout.setAnimation(null);
                        // hide panel
                        panelLayout.setVisibility(LinearLayout.GONE);
                        shown = false;
                    } else if (shown && !hiding && topShown && bottomShown) {
                        // hide footer, body & panel
                        footerLayout.setVisibility(LinearLayout.GONE);
                        bodyLayout.setVisibility(LinearLayout.GONE);
                        panelLayout.setVisibility(LinearLayout.GONE);
                        topShown = false;
                        bottomShown = false;
                        shown = false;
                    }
                    // The overlay is hidden in every mode 0 case, including states that match no
                    // branch.
                    overlayView.setVisibility(LinearLayout.GONE);
                    break;
                case 1:
                    animatedLayout.setAnimation(null);
                    // The header is hidden when it was in; the panel goes too unless inverted, and
                    // without the header only the panel is hidden.
                    if (shown && hiding) {
                        // hide header
                        headerLayout.setVisibility(LinearLayout.GONE);
                        if (!inverted) {
                            // hide panel
                            panelLayout.setVisibility(LinearLayout.GONE);
                            shown = false;
                        } hiding = false;
                    } else if (shown && !hiding) {
                        // hide panel
                        panelLayout.setVisibility(LinearLayout.GONE);
                        shown = false;
                    }
                    overlayView.setVisibility(LinearLayout.GONE);
                    break;
                case 2:
                    animatedLayout.setAnimation(null);
                    // Mirrors mode 1 plus the style-chosen footer (3) or body (4): inverted only
                    // removes the header and clears the animation on that layout, otherwise
                    // everything goes and extended is reset.
                    if (shown && hiding && extended) {
                        if (inverted) {
                            // clear panel animation
                            if (extended) {
                                if (temp == 3) {
                                    footerLayout.setAnimation(null);
                                } else if (temp == 4) {
                                    bodyLayout.setAnimation(null);
                                }
                            }
                            // hide header
                            headerLayout.setVisibility(LinearLayout.GONE);
                            hiding = false;
                        } else {
                            if (extended) {
                                // hide panel
                                if (temp == 3) {
                                    footerLayout.setVisibility(LinearLayout.GONE);
                                } else if (temp == 4) {
                                    bodyLayout.setVisibility(LinearLayout.GONE);
                                }
                            }
                            headerLayout.setVisibility(LinearLayout.GONE);
                            panelLayout.setVisibility(LinearLayout.GONE);
                            extended = false;
                            hiding = false;
                            shown = false;
                        }
                    } else if (shown && !hiding && !extended) {
                        // hide panel
                        panelLayout.setVisibility(LinearLayout.GONE);
                        shown = false;
                    } else if (shown && !hiding && extended) {
                        // hide panel
                        if (extended) {
                            if (temp == 3) {
                                footerLayout.setVisibility(LinearLayout.GONE);
                            } else if (temp == 4) {
                                bodyLayout.setVisibility(LinearLayout.GONE);
                            }
                        }
                        // Header not in but extended: panel and the style-chosen layout are hidden
                        // and extended is cleared.
                        panelLayout.setVisibility(LinearLayout.GONE);
                        extended = false;
                        shown = false;
                    }
                    overlayView.setVisibility(LinearLayout.GONE);
                    break;
            } busy = false;
        }
    }

    /**
     * No repeat count is set on these animations, so nothing is done here.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
