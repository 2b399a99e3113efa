/*
 * Base for tool fragments that turn item clicks and swipes into enter and exit calls on a
 * ToolAbility, skipping some calls while the inherited animating flag is set.
 */
package app.photoedit.base;

import android.view.View;

import e.e.a.i.action.tool.ToolAbility;
import app.ui.binding.ItemClickListener;

import com.galnemex.screen.video.recorder.R;

public abstract class BaseToolFragment extends BaseEditFragment implements ItemClickListener {
    public final ToolAbility editToolAbility;

    public BaseToolFragment(ToolAbility editToolAbility) {
        this.editToolAbility = editToolAbility;
    }

    @Override
    public void onItemClick(View view, Object item) {
        int id = view.getId();
        // Cancel calls enter only when no transition is running; done calls exit whatever the
        // animation state.
        if (id == R.id.pe_edit_cancel) {
            if (!animating) {
                editToolAbility.enter();
            }
        } else if (id == R.id.pe_edit_done) {
            editToolAbility.exit();
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        // Returns true in both branches; enter runs only when no animation is in progress.
        if (animating) {
            return true;
        }
        editToolAbility.enter();
        return true;
    }
}
