package com.cynovio.asaanpaisa.utils;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.cynovio.asaanpaisa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds TapTargetView walkthroughs in which each step highlights one view of the given activity.
 */
public class HelpTarget {

    //CurrentActivity , Title , description string ids , target view ids
    public static TapTargetSequence ShowHelp(Activity ca, String t,List<Integer> d, List<Integer> vw){

        ArrayList<TapTarget> TA = new ArrayList<>();
        // d is indexed by vw's positions, so it needs at least vw.size() entries. A missing entry
        // throws inside the try, and only that step is dropped. Null view ids are skipped, and
        // every step shares title t.
        for(int i=0;i<vw.size();i++){
            try {
                if(vw.get(i) != null){
                    TA.add(
                        addTarget(
                             ca,t,d.get(i),vw.get(i),0
                         )
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
                GlobalSettings.Log(e.getMessage());
            }
        }

        // The sequence is returned unstarted, so the caller must call start() to show it. It can
        // be empty if every step was skipped.
        TapTargetSequence sq = new TapTargetSequence(ca);
        sq.targets(TA);
        return sq;

    }

    public static TapTargetSequence ShowHelp(Activity ac, Integer[] t, Integer[] desc, Integer[] targetViews)
    {

        ArrayList<TapTarget> TA = new ArrayList<>();
        // targetViews needs at least desc.length entries. When t has as many entries as desc,
        // titles pair by index; otherwise every step uses t[0], e.g. t = {help} with three
        // descriptions repeats that one title three times. An empty t throws per step, and each
        // step is skipped.
        for(int i=0;i<desc.length;i++){

            try {
                if(targetViews[i] != null){
                    if(t.length == desc.length){
                        TA.add(
                                addTarget(
                                        ac,t[i],desc[i],targetViews[i],0
                                )
                        );
                    }else{
                        TA.add(
                                addTarget(
                                        ac,t[0],desc[i],targetViews[i],0
                                )
                        );
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TapTargetSequence sq = new TapTargetSequence(ac);
        sq.targets(TA);
        return sq;
    }

    /**
     * Builds one target from string resource ids for the title and description. An icon of 0 means
     * no custom icon.
     */
    private static TapTarget addTarget(Activity ac,int t,int d, int targetView,int icon){

        // findViewById searches only the activity's current view hierarchy, so targetView must be
        // laid out in ac before this runs.
        TapTarget tt =  TapTarget.forView(
                ac.findViewById(targetView),
                ac.getResources().getString(t),
                ac.getResources().getString(d)) // All options below are optional
                .outerCircleColor(R.color.colorPrimaryDark)      // Specify a color for the outer circle
                .targetCircleColor(R.color.colorAccent)   // Specify a color for the target circle
                .titleTextSize(20)                  // Specify the size (in sp) of the title text
                .titleTextColor(R.color.colorAccent)      // Specify the color of the title text
                .descriptionTextSize(14)            // Specify the size (in sp) of the description text
                .descriptionTextColor(R.color.gray700)  // Specify the color of the description text
                .textColor(R.color.white)            // Specify a color for both the title and description text
                .drawShadow(true)                   // Whether to draw a drop shadow or not
                .cancelable(true)                  // Whether tapping outside the outer circle dismisses the view
                .transparentTarget(true);           // Specify whether the target is transparent (displays the content underneath)

        // 0 is never a valid resource id, which is why it can mark "no icon".
        if(icon != 0){
            tt.icon(ContextCompat.getDrawable(ac , icon));    // Specify a custom drawable to draw as the target
        }
        return tt;

    }

    /**
     * Same styling as the resource-id variant, but the title is passed as literal text.
     */
    private static TapTarget addTarget(Activity ac,String t,int d, int targetView,int icon){

        TapTarget tt =  TapTarget.forView(
                ac.findViewById(targetView),
                t,
                ac.getResources().getString(d)) // All options below are optional
                .outerCircleColor(R.color.colorPrimaryDark)      // Specify a color for the outer circle
                .targetCircleColor(R.color.colorAccent)   // Specify a color for the target circle
                .titleTextSize(20)                  // Specify the size (in sp) of the title text
                .titleTextColor(R.color.colorAccent)      // Specify the color of the title text
                .descriptionTextSize(14)            // Specify the size (in sp) of the description text
                .descriptionTextColor(R.color.gray700)  // Specify the color of the description text
                .textColor(R.color.white)            // Specify a color for both the title and description text
                .drawShadow(true)                   // Whether to draw a drop shadow or not
                .cancelable(true)                  // Whether tapping outside the outer circle dismisses the view
                .transparentTarget(true);           // Specify whether the target is transparent (displays the content underneath)

        if(icon != 0){
            tt.icon(ContextCompat.getDrawable(ac , icon));    // Specify a custom drawable to draw as the target
        }
        return tt;

    }

    /**
     * Public variant that takes literal title and description. Its colours and smaller description
     * text differ from the private variants, and it also tints the target.
     */
    public static TapTarget addTarget(Activity ac, String t, String desc, int targetView,int icon){
        TapTarget tt =  TapTarget.forView(
                ac.findViewById(targetView),
                t,
                desc)
                // All options below are optional
                .outerCircleColor(R.color.primary_light)      // Specify a color for the outer circle R.color.primary_light
                .targetCircleColor(R.color.colorAccent) // Specify a color for the target circle
                .titleTextSize(20)                  // Specify the size (in sp) of the title text
                .titleTextColor(R.color.red)    // text color of title
                .descriptionTextSize(12)            // Specify the size (in sp) of the description text
                .descriptionTextColor(R.color.gray600)  // Specify the color of the description text
                .textColor(R.color.colorPrimaryDark)            // Specify a color for both the title and description text R.color.colorPrimaryDark
                .drawShadow(true)                   // Whether to draw a drop shadow or not
                .cancelable(true)                  // Whether tapping outside the outer circle dismisses the view
                .tintTarget(true)                   // Whether to tint the target view's color
                .transparentTarget(true);           // Specify whether the target is transparent (displays the content underneath)

        if(icon != 0){
            tt.icon(ContextCompat.getDrawable(ac , icon));    // Specify a custom drawable to draw as the target
        }
        return tt;

    }


}
