/*
 * Adds show, hide and tool-item creation to the single apply action.
 */
package app.videoedit.ability;

import app.videoedit.model.EditToolItem;

import java.util.List;

public interface ToolAbility extends Ability {

    void show();

    void hide();

    List<EditToolItem> createActions();
}
