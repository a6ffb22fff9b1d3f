/*
 * Checks how HelpTarget.ShowHelp pairs titles, descriptions and view ids into a TapTargetSequence.
 * MainActivity is built with FirstRunHelp stored as "1" and supplies the wall_offers and
 * wall_share views and the strings; each resulting step is read back as title|description.
 */
package com.cynovio.asaanpaisa.utils;

import static org.junit.Assert.assertEquals;

import com.cynovio.asaanpaisa.MainActivity;
import com.cynovio.asaanpaisa.R;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpTargetTest {

    /**
     * Reads the sequence's private targets field and each target's title and description fields by
     * reflection, so it depends on those field names.
     */
    private static List<String> steps(TapTargetSequence sequence) {
        List<String> out = new ArrayList<>();
        for (TapTarget t : ReflectionHelpers.<Collection<TapTarget>>getField(sequence, "targets")) {
            out.add(ReflectionHelpers.getField(t, "title") + "|" + ReflectionHelpers.getField(t, "description"));
        }
        return out;
    }

    @Test
    public void stepsPairDescriptionsWithViewsAndSkipWhatIsMissing() {
        GlobalGS.ss(RuntimeEnvironment.getApplication(), "FirstRunHelp", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String offers = main.getString(R.string.help_wall_offers);
        String share = main.getString(R.string.help_wall_share);
        // In the first case, view 0 takes description 0 (offers), the null at index 1 is skipped,
        // and index 2 has no description, so one step remains.
        String name = main.getString(R.string.app_name);

        // A null view id is skipped; a view without a description drops only its own step.
        assertEquals(Arrays.asList("T|" + offers), steps(HelpTarget.ShowHelp(main, "T",
                Arrays.asList(R.string.help_wall_offers, R.string.help_wall_share),
                Arrays.asList(R.id.wall_offers, null, R.id.wall_share))));

        // Titles pair by index when there are as many as descriptions, else the first serves all.
        Integer[] desc = {R.string.help_wall_offers, R.string.help_wall_share};
        Integer[] views = {R.id.wall_offers, R.id.wall_share};
        // Two titles for two descriptions pair by index, so the second step's title is the offers
        // text.
        assertEquals(Arrays.asList(name + "|" + offers, offers + "|" + share), steps(HelpTarget.ShowHelp(main,
                new Integer[] {R.string.app_name, R.string.help_wall_offers}, desc, views)));
        assertEquals(Arrays.asList(name + "|" + offers, name + "|" + share),
                steps(HelpTarget.ShowHelp(main, new Integer[] {R.string.app_name}, desc, views)));
        // Here the null at index 0 drops the offers step, and wall_share still takes description
        // 1, so pairing stays by index after a skip.
        assertEquals(Arrays.asList(name + "|" + share), steps(HelpTarget.ShowHelp(main,
                new Integer[] {R.string.app_name}, desc, new Integer[] {null, R.id.wall_share})));
    }
}
