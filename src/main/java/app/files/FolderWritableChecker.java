/*
 * Coroutine body that tests whether a folder accepts new files by creating and then removing a
 * probe file. It resolves the folder from folderUri and first tries a plain file write. If that
 * fails, it asks the storage framework through a document file built from the tree URI, falling
 * back to the tree URI saved in app config during cleanup. invokeSuspend returns the result as a
 * boxed Boolean. create copies the three captured values, so each run starts from the same inputs.
 */
package app.files;

import android.content.Context;
import android.net.Uri;

import app.base.FileUriUtil;
import app.service.AppConfigService;
import app.service.ServiceLocator;
import app.util2.FileUtil;
import app.util2.StorageUtils;
import app.util2.FileUtil;

import androidx.documentfile.provider.DocumentFile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@DebugMetadata(c = "com.bravolia.module.filepicker.FilePickerViewModel$asyncCheckFolderWritable$2", f = "FilePickerViewModel.kt", l = {}, m = "invokeSuspend")
public final class FolderWritableChecker
        extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri folderUri;
    public final Context context;
    // Tree URI supplied by the caller, possibly null; when it is null, cleanup tries the saved
    // storage-access URI from AppConfigService instead.
    public final Uri fallbackUri;

    // The arity of 2 matches Function2, the (scope, continuation) pair that invoke receives.
    public FolderWritableChecker(Uri uri, Context context, Uri uri2, Continuation<? super FolderWritableChecker> continuation)
    {
        super(2, (Continuation) continuation);
        folderUri = uri;
        this.context = context;
        fallbackUri = uri2;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh copy through create(...) and runs the body on it, so invocations
        // never share state.
        return ((FolderWritableChecker) (Continuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any file work starts.
        ResultKt.throwOnFailure(obj);
        File folder = FileUriUtil.getFileForUri(folderUri);
        Intrinsics.checkNotNullExpressionValue(folder, "getFileForUri(folderUri)");
        Context context = this.context;
        Uri treeUri = this.fallbackUri;
        boolean writable = true;
        // A missing path, or a path that is a plain file, is reported as not writable without
        // probing.
        if (folder.exists() && folder.isDirectory()) {
            // Pick a file name that is not taken yet
            int i = 0;
            File dummyFile;
            // Numbered names are tried upward from 1; for example, if names ending in 1 and 2
            // already exist, the probe uses 3.
            do {
                i++;
                dummyFile = new File(folder, "AugendiagnoseDummyFile" + i);
            } while (dummyFile.exists());
            boolean existed = dummyFile.exists();
            boolean canWriteDirectly = false;
            FileOutputStream stream = null;
            try {
                // Append mode creates the file if it is missing; a FileNotFoundException leaves
                // stream null and sends the check down the document path.
                stream = new FileOutputStream(dummyFile, true);
            } catch (FileNotFoundException e) {
                // cannot be written the normal way
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
                // Writability is read after closing, from the file that the open just created.
                canWriteDirectly = dummyFile.canWrite();
                if (!existed) {
                    dummyFile.delete();
                }
            }
            if (!canWriteDirectly) {
                // Fall back to the document tree
                DocumentFile document = FileUtil.getDocumentFile(context, dummyFile, treeUri, false);
                if (document != null) {
                    // Success needs document.canWrite() to return true and the probe to be visible
                    // on disk afterwards.
                    boolean created = document.canWrite() && dummyFile.exists();
                    cleanup:
                    {
                        // On failure the probe may still exist inside the tree, so its path
                        // relative to the storage root is walked and the match is deleted.
                        if (!created) {
                            String rootPath = StorageUtils.findStorageRoot(context, dummyFile);
                            if (rootPath != null) {
                                String relativePath = null;
                                boolean isRoot = true;
                                try {
                                    String canonicalPath = dummyFile.getCanonicalPath();
                                    if (!rootPath.equals(canonicalPath)) {
                                        // Example: a root of /storage/X and a probe at
                                        // /storage/X/Docs/P1 give Docs/P1; the +1 skips the
                                        // separator.
                                        relativePath = canonicalPath.substring(rootPath.length() + 1);
                                        isRoot = false;
                                    }
                                } catch (IOException e) {
                                    // An I/O failure while resolving the path skips all cleanup
                                    // and leaves created false.
                                    break cleanup;
                                } catch (Exception e) {
                                }
                                if (treeUri == null) {
                                    String safUri = ServiceLocator.get(AppConfigService.class).getSafUri();
                                    if (safUri != null) {
                                        treeUri = Uri.parse(safUri);
                                    }
                                }
                                if (treeUri != null) {
                                    DocumentFile tree = DocumentFile.fromTreeUri(context, treeUri);
                                    if (!isRoot) {
                                        DocumentFile child = tree;
                                        // Each segment is looked up with findFile; a missing
                                        // segment ends the walk with null, so nothing is deleted.
                                        for (String segment : relativePath.split("/")) {
                                            if (child == null) {
                                                break;
                                            }
                                            child = child.findFile(segment);
                                        }
                                        if (child != null) {
                                            child.delete();
                                        }
                                    }
                                }
                            }
                        } else {
                            // A successful probe is removed by FileUtil, which may delete it as a
                            // plain file or as a document.
                            FileUtil.deleteFileOrDocument(context, dummyFile, treeUri);
                        }
                    }
                    writable = created;
                } else {
                    writable = false;
                }
            }
        } else {
            writable = false;
        }
        return writable;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FolderWritableChecker(folderUri, context, fallbackUri, (Continuation) continuation);
    }
}
