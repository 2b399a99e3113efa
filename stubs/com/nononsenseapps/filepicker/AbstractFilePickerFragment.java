/*
 * Of the arguments, only KEY_START_PATH and KEY_MODE are read; the multiple, folder-creation,
 * existing-file and single-click keys have no effect in this stub.
 */
package com.nononsenseapps.filepicker;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for NoNonsense-FilePicker's AbstractFilePickerFragment (see AbstractFilePickerActivity):
 * a plain list of the entries of the current folder, "..", and an OK button. In MODE_DIR it lists
 * folders only and OK picks the folder shown; otherwise a tap on a file picks it. Multiple
 * selection and folder creation are not offered.
 */
public abstract class AbstractFilePickerFragment<T> extends Fragment {
    public static final int MODE_FILE = 0;
    public static final int MODE_DIR = 1;
    public static final int MODE_FILE_AND_DIR = 2;
    public static final int MODE_NEW_FILE = 3;
    public static final String KEY_START_PATH = "KEY_START_PATH";
    public static final String KEY_MODE = "KEY_MODE";
    public static final String KEY_ALLOW_DIR_CREATE = "KEY_ALLOW_DIR_CREATE";
    public static final String KEY_ALLOW_MULTIPLE = "KEY_ALLOW_MULTIPLE";
    public static final String KEY_ALLOW_EXISTING_FILE = "KEY_ALLOW_EXISTING_FILE";
    public static final String KEY_SINGLE_CLICK = "KEY_SINGLE_CLICK";

    public T currentPath;
    public int mode = MODE_FILE;
    public final List<T> entries = new ArrayList<>();
    public TextView pathView;
    public ArrayAdapter<String> adapter;

    public abstract T getPath(@NonNull String path);

    @NonNull
    public abstract String getFullPath(@NonNull T path);

    @NonNull
    public abstract String getName(@NonNull T path);

    @Nullable
    public abstract T getParent(@NonNull T from);

    public abstract boolean isDir(@NonNull T path);

    @NonNull
    public abstract Uri toUri(@NonNull T path);

    @NonNull
    public abstract List<T> listEntries(@NonNull T dir);

    @NonNull
    public abstract T getRoot();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        String startPath = args == null ? null : args.getString(KEY_START_PATH);
        mode = args == null ? MODE_FILE : args.getInt(KEY_MODE, MODE_FILE);
        currentPath = startPath == null ? getRoot() : getPath(startPath);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(inflater.getContext());
        root.addView(pathView);
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onEntryClicked(position));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button ok = new Button(inflater.getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // OK returns the folder shown in every mode but MODE_FILE, so MODE_FILE_AND_DIR and
            // MODE_NEW_FILE also give the current folder, with no file name to type in.
            if (mode != MODE_FILE) {
                ((OnFilePickedListener) requireActivity()).onFilePicked(toUri(currentPath));
            }
        });
        root.addView(ok);
        refresh();
        return root;
    }

    public void onEntryClicked(int position) {
        if (position == 0) {
            T parent = getParent(currentPath);
            if (parent != null) {
                currentPath = parent;
                refresh();
            }
            return;
        }
        T entry = entries.get(position - 1);
        // A tap on a file picks it at once, as if single-click were on, whatever KEY_SINGLE_CLICK
        // says.
        if (isDir(entry)) {
            currentPath = entry;
            refresh();
        } else {
            ((OnFilePickedListener) requireActivity()).onFilePicked(toUri(entry));
        }
    }

    public void refresh() {
        entries.clear();
        for (T entry : listEntries(currentPath)) {
            if (mode != MODE_DIR || isDir(entry)) {
                entries.add(entry);
            }
        }
        pathView.setText(getFullPath(currentPath));
        adapter.clear();
        adapter.add("..");
        for (T entry : entries) {
            adapter.add(isDir(entry) ? getName(entry) + "/" : getName(entry));
        }
        adapter.notifyDataSetChanged();
    }

    public interface OnFilePickedListener {
        void onFilePicked(@NonNull Uri file);

        void onCancelled();
    }
}
