/*
 * Checks that BTNFadingRecycleVGlade, once given a layout manager, an adapter and enough rows to
 * scroll, fades its bottom edge but not its top edge, even after it has been scrolled away from
 * the start.
 */
package com.talteren.lovestickers.stickerapp.wastickerapps.couplelove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BTNFadingRecycleVGladeTest {

    @Test
    public void onlyTheBottomEdgeFades() {
        Activity activity = Robolectric.buildActivity(EmptyGladeActivity.class).setup().get();
        // View declares its fading-edge strength getters protected, so this anonymous subclass
        // exposes the bottom one through a method the test can call.
        var list = new BTNFadingRecycleVGlade(activity) {
            float bottomFadingEdgeStrength() {
                return getBottomFadingEdgeStrength();
            }
        };
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // With 100 rows of 100 px each, the content is 10000 px tall, which leaves content
                // both above and below the visible area after the 500 px scroll.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        activity.setContentView(list);
        // Idling the main looper lets the layout pass run. Without it the list has no laid-out
        // rows and scrollBy has nothing to move.
        shadowOf(Looper.getMainLooper()).idle();
        // After moving five rows down, content sits above the top edge, where a standard top fade
        // would be non-zero. The first assert shows that the top edge still reports 0.
        list.scrollBy(0, 500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0f, list.getTopFadingEdgeStrength(), 0f);
        assertTrue(list.bottomFadingEdgeStrength() > 0f);
    }
}
