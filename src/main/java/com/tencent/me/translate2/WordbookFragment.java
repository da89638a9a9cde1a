/*
 * Shows the wordbook table as a multi-select list, keeping an in-memory copy in words that
 * WordAdapter renders. Each table change made here, whether deleting checked rows, deleting words
 * returned from another activity, clearing done rows or a successful import, is followed by
 * refreshList. refreshList reloads words from the database in the current sortMode and notifies
 * the adapter. Export and import run as AsyncTasks that check the destroyed flag before reporting.
 * The adapter is attached by a runnable posted with a delay on the shared static handler.
 */
package com.tencent.me.translate2;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.me.R;
import com.tencent.me.db.WordbookDbHelper;
import com.tencent.me.translate.ApkgExporter;
import com.tencent.me.translate.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class WordbookFragment extends Fragment {
    /**
     * Each element is word, column 2, column 3 and done as text; loadWords reads columns 1 to 3 by
     * position, not by name, so it depends on the table's column order, and WordAdapter shows them
     * as word, meaning and sentence.
     */
    final ArrayList<String[]> words = new ArrayList<>();
    WordAdapter adapter;
    ListView listView;
    boolean destroyed = false;
    /**
     * 0 is newest first, 1 alphabetical by word and 2 random; loadWords treats any other value as
     * 0.
     */
    int sortMode = 0;
    private View rootView;
    private AlertDialog optionsDialog;
    /**
     * Because it is static, one Handler is shared by every instance, and the
     * removeCallbacksAndMessages(null) in onDetach clears all of its pending callbacks, not only
     * this fragment's.
     */
    static final Handler handler = new Handler();

    /**
     * Checked positions index into words, so this must run before words is reloaded; deletion
     * matches on word text, so every row with that word goes, and the whole batch commits in one
     * transaction.
     */
    final void deleteChecked() {
        WordbookDbHelper wordbookDbHelper = new WordbookDbHelper(getActivity());
        SQLiteDatabase sqLiteDatabase = wordbookDbHelper.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (listView.isItemChecked(i)) {
                sqLiteDatabase.delete("wordbook", "word=?", new String[]{words.get(i)[0]});
            }
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        sqLiteDatabase.close();
        refreshList();
    }

    /**
     * Rebuilds words from scratch and shows the R.id.en view only when the table has no rows; it
     * uses rootView, so it works only after onCreateView.
     */
    final void loadWords(int orderBy) {
        if (!words.isEmpty()) {
            words.clear();
        }
        WordbookDbHelper wordbookDbHelper = new WordbookDbHelper(getActivity());
        SQLiteDatabase sqLiteDatabase = wordbookDbHelper.getWritableDatabase();
        Cursor cc;
        switch (orderBy) {
            case 0://时间排序
                cc = sqLiteDatabase.query("wordbook", null, null, null, null, null, "_id desc");
                break;
            case 1://字母顺序
                cc = sqLiteDatabase.query("wordbook", null, null, null, null, null, "word");
                break;
            case 2://随机顺序
                // The random order is drawn anew on every reload, so each refresh reshuffles the
                // list in this mode.
                cc = sqLiteDatabase.rawQuery("select * from wordbook order by random()", null);
                break;
            default:
                cc = sqLiteDatabase.query("wordbook", null, null, null, null, null, "_id desc");
        }
        int size = cc.getCount();
        while (cc.moveToNext()) {
            String[] w = new String[4];
            w[0] = cc.getString(1);
            w[1] = cc.getString(2);
            w[2] = cc.getString(3);
            // done is stored as its decimal text, e.g. 0 becomes "0", which is what WordAdapter
            // compares against.
            w[3] = "" + cc.getInt(cc.getColumnIndex("done"));
            words.add(w);
        }
        cc.close();
        sqLiteDatabase.close();
        if (size == 0) {
            rootView.findViewById(R.id.en).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.en).setVisibility(View.GONE);
        }
    }

    /**
     * Must follow every change to the table so that words and the list on screen match the
     * database.
     */
    final void refreshList() {
        loadWords(sortMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a result Intent carries a deleteList of words to remove, and
        // they are deleted in one transaction.
        if (data != null && requestCode == 1) {
            int deleteCount = data.getStringArrayListExtra("deleteList").size();
            if (deleteCount > 0) {
                WordbookDbHelper wordbookDbHelper = new WordbookDbHelper(getActivity());
                SQLiteDatabase sqLiteDatabase = wordbookDbHelper.getWritableDatabase();
                sqLiteDatabase.beginTransaction();
                for (int i = 0; i < deleteCount; i++) {
                    sqLiteDatabase.delete("wordbook", "word=?", new String[]{data.getStringArrayListExtra("deleteList").get(i)});
                }
                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();
                sqLiteDatabase.close();
            }
        }
        // Runs for every result, including other request codes and a null Intent, so returning
        // from any activity started here reloads the list.
        refreshList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.e, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aw, container, false);
        setHasOptionsMenu(true);
        getActivity().setTitle(R.string.dl);
        listView = rootView.findViewById(R.id.eo);
        listView.setOnItemClickListener(new WordBookItemClickListener(this));
        //多选

        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        // In modal multi-choice mode, checking items starts an action mode driven by
        // ChoiceModeCallback, and WordAdapter colors the checked rows.
        listView.setMultiChoiceModeListener(new ChoiceModeCallback(this));
        final String[] strings = new String[3];
        strings[0] = getString(R.string.d3);
        strings[1] = getString(R.string.a2);
        strings[2] = getString(R.string.cj);
        optionsDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ad)
                .setItems(strings, new DialogSelectListener(this))
                .create();
        // The adapter is attached by a runnable 300 ms later rather than here; onDetach cancels it
        // if the fragment leaves first.
        handler.postDelayed(new SetAdapterRunnable(this), 300);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops pending callbacks such as the delayed adapter setup so none runs after detach,
        // while destroyed tells running tasks to skip their toasts.
        handler.removeCallbacksAndMessages(null);
        destroyed = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding drops the multi-choice selection so it does not persist into the next
            // showing.
            listView.clearChoices();
            listView.setItemChecked(0, false);
        } else {
            // Showing the fragment again reloads the list, picking up changes made to the table
            // while it was hidden.
            refreshList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ha:
                optionsDialog.show();
                break;
            case R.id.hb:
                // true writes backup.json and false writes backup-anki.txt, both through
                // ExportTask.
                new ExportTask(this).execute(true);
                break;
            case R.id.hc:
                new ExportTask(this).execute(false);
                break;
            case R.id.hd:
                // The .apkg file goes into the same external files directory as the other exports.
                new ApkgExporter(new ExportCallback(this))
                        .export(getActivity(), new File(FileUtils.getExternalFilesDir(getActivity(), ""), "TranslateIt.apkg"));
                break;
            case R.id.he:
                // ImportTask takes no argument; it always reads backup.json from that directory.
                new ImportTask(this).execute();
                break;
            case R.id.hf:
                WordbookDbHelper wordbookDbHelper = new WordbookDbHelper(getActivity());
                SQLiteDatabase sqLiteDatabase = wordbookDbHelper.getWritableDatabase();
                // Removes every row whose done value is 1, then reloads the list.
                sqLiteDatabase.delete("wordbook", "done=?", new String[]{"1"});
                sqLiteDatabase.close();
                refreshList();
                break;
            default:
                break;
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }
}
