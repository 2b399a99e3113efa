/*
 * Command that also has enter and exit hooks and supplies a list of tab items for its tool.
 */
package e.e.a.i.action.tool;

import e.e.a.i.action.Command;
import e.e.a.i.tab.TabItem;

import java.util.List;

public interface ToolAbility extends Command {
    void enter();

    void exit();

    List<TabItem> getTools();
}
