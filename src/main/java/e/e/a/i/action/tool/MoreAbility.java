/*
 * Action that hands the editor's context and current image to a MoreActionHandler from the service
 * locator and records a click. It opens no fragment. getTools is empty, and enter and exit
 * override the base to do nothing, so they neither remove a fragment nor change the toolbar.
 */
package e.e.a.i.action.tool;

import app.common.CommonUtilsKt;
import app.service.ServiceLocator;
import app.imageedit.ImageEditor;
import editor.tools.MoreActionHandler;
import e.e.a.i.tab.TabItem;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class MoreAbility extends BaseToolAbility {
    public final ImageEditor imageEditor;

    @Override // e.e.a.i.action.Command
    public void execute() {
        MoreActionHandler moreActionHandler = ServiceLocator.get(MoreActionHandler.class);
        ImageEditor imageEditor = this.imageEditor;
        moreActionHandler.doMoreAction(imageEditor.getContext(), this.imageEditor.getCurrentImage());
        CommonUtilsKt.reportClickEvent("ImageEdit", "More");
    }

    @Override // e.e.a.i.action.tool.ToolAbility
    public List<TabItem> getTools() {
        return CollectionsKt.emptyList();
    }

    @Override // e.e.a.i.action.tool.BaseToolAbility, e.e.a.i.action.tool.ToolAbility
    public void enter() {
    }

    @Override // e.e.a.i.action.tool.BaseToolAbility, e.e.a.i.action.tool.ToolAbility
    public void exit() {
    }

    public MoreAbility(ImageEditor imageEditor) {
        super(imageEditor, null, 2);
        this.imageEditor = imageEditor;
    }
}
