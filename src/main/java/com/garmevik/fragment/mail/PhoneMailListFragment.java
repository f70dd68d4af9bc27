/*
 * Loads the device's phone contacts on a worker thread and shows them in a sectioned list with a
 * side letter bar and a search box. The worker thread fills `list`, builds an AlphabetIndexer over
 * the still-open cursor, and messages the handler, which creates both adapters and attaches the
 * full one. Typing starts a SearchTask that matches a snapshot of `list` by name, number or
 * pinyin, then swaps the list between the results and the full contacts. Loading starts only when
 * READ_CONTACTS is already granted. The cursor stays open for the indexer and is closed on
 * destroy.
 */
package com.garmevik.fragment.mail;

import android.Manifest;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AlphabetIndexer;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garmevik.base.BaseFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.slderbar.ClearEditText;
import com.garmevik.utils.slderbar.QuickIndexBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class PhoneMailListFragment extends BaseFragment {

    private ListView lv_contact;
    private ClearEditText et_search;
    private QuickIndexBar quickIndexBar;
    /**
     * Null until loading finishes; onIndexChange checks for that before jumping.
     */
    private SectionIndexer mIndexer;
    /**
     * Kept open after loading because the AlphabetIndexer reads section positions from it.
     */
    private Cursor mCursor;
    private TextView tv_center;
    private ArrayAdapter<Contact> adapter;
    private ArrayAdapter<Contact> searchAdapter;
    /**
     * Written by the loader thread and copied by SearchTask; both do so while holding its lock.
     */
    private List<Contact> list = new ArrayList<>();
    /**
     * Backing list of searchAdapter; it is only replaced in onPostExecute, on the main thread.
     */
    List<Contact> filterList = new ArrayList<>();
    private SearchTask searchTask;
    /**
     * Set in doInBackground and read in onPostExecute of the same task.
     */
    boolean searchMode;
    public static final Uri URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;// 联系人的Uri
    /**
     * Section 0 is '#' and sections 1 to 26 are A to Z. The letter bar's index is used directly as
     * a section number, so the bar's order must match this string.
     */
    private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String[] columns;
            String sort;
            // The third column is phonebook_label on KitKat and newer, and sort_key on older
            // versions. The query also sorts by that column, because the AlphabetIndexer needs the
            // cursor ordered by column 2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                columns = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                        "phonebook_label"};
                sort = "phonebook_label";
            } else {
                columns = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                        "sort_key"};
                sort = "sort_key";
            }
            Cursor cursor = getActivity().getContentResolver().query(URI, columns, null, null,sort);
            if (cursor.moveToFirst()) {
                do {
                    Contact contact = new Contact();
                    String name = cursor.getString(0);// 获取联系人姓名
                    String phone = cursor.getString(1);// 获取联系人号码
                    String phonebookLabel = cursor.getString(2);// 获取联系人索引标签
                    // A one-character label stays as it is if it is A to Z, and becomes "#"
                    // otherwise (for example, "1" becomes "#"). A longer label falls back to the
                    // first letter of the name's uppercase pinyin.
                    if (phonebookLabel.length() == 1){
                        phonebookLabel = getPhonebookLabel(phonebookLabel);
                        contact.setPhonebookLabel(phonebookLabel);
                    }else {
                        String py = PinYin.getPinYin(name);
                        contact.setPhonebookLabel(py.substring(0,1));
                    }
                    // 把联系人对象保存在集合中
                    contact.setPinyinName( PinYin.getPinYin(name));
                    contact.setName(name);
                    contact.setPhone(phone);
                    // Locked because a SearchTask may be copying the list at the same time.
                    synchronized (list) {
                        list.add(contact);// 给联系人集合添加对象
                    }
                } while (cursor.moveToNext());// 遍历全部联系人
            }
            // alphabet是#ABCDEFGHIJKLMNOPQRSTUVWXYZ 26个字母加通讯录的#
            // cursor必须按第3列排序
            mIndexer = new AlphabetIndexer(cursor, 2, alphabet);
            // Retained so onDestroy can close it later.
            mCursor = cursor;
            // Hands off to the handler because views and adapters may only be touched on the
            // thread that owns them.
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Created with no Looper argument, so it handles messages on the Looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // If the fragment has already left its activity, there is nothing to bind to, so the
            // cursor is released here.
            if (getActivity() == null) {
                mCursor.close();
                return;
            }
            quickIndexBar.setVisibility(View.VISIBLE);
            adapter = new ContactAdapter(getActivity(), R.layout.phone_constacts_item, list, mIndexer);
            // Wraps filterList, so when SearchTask refills that list and calls
            // notifyDataSetChanged, the new results appear without a new adapter.
            searchAdapter = new SearchContactAdapter(getActivity(), R.layout.phone_constacts_item, filterList);
            lv_contact.setAdapter(adapter);
        };
    };
    @Override
    protected void onNetReload(View v) {}

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_phone_mail_list2;
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        list.clear();
        lv_contact = (ListView) findView(R.id.sortlist);
        quickIndexBar = (QuickIndexBar) findView(R.id.sidrbar);
        tv_center = (TextView) findView(R.id.dialog);
        et_search = (ClearEditText) findView(R.id.filter_edit);
        String[] mPermission = new String[] {Manifest.permission.READ_CONTACTS};
        // No permission request is made here. Without the permission, nothing is loaded.
        if (EasyPermissions.hasPermissions(mActivity, mPermission)) {
            new Thread(runnable).start();
        }
        quickIndexBar.setOnIndexChangeListener(new QuickIndexBar.OnIndexChangeListener() {

            @Override
            public void onActionUp() {
                tv_center.setVisibility(View.GONE);
            }

            @Override
            public void onIndexChange(int index) {
                if (mIndexer != null) {
                    int section = index;
                    // AlphabetIndexer gives the first row of that letter, or the next non-empty
                    // section's start if the letter has no contacts.
                    int position = mIndexer.getPositionForSection(section);// 获取某个字母的索引值
                    // 根据索引值将listview条目跳转到指定下标
                    lv_contact.setSelection(position);
                    // The tapped letter shows in the centre overlay until onActionUp hides it.
                    tv_center.setText(QuickIndexBar.INDEX_ARRAYS[index]);
                    tv_center.setVisibility(View.VISIBLE);
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed and lowercased with Locale.US to match the lowercased names
                // and pinyin. For example, " Zhang " becomes "zhang".
                String key = s.toString().trim().toLowerCase(Locale.US);
                // Only the newest task is kept. Cancelling a running AsyncTask means its
                // onPostExecute is not called, so stale results cannot overwrite newer ones.
                if(searchTask != null
                        && searchTask.getStatus() != AsyncTask.Status.FINISHED){
                    searchTask.cancel(true);
                }
                searchTask = new SearchTask();
                searchTask.execute(key);
            }
        });
    }

    @Override
    public void initData() {}

    @Override
    public void processClick(View v) {
    }

    @Override
    public void initListener() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCursor != null) {
            mCursor.close();
        }
    }

    // 获取Index
    private String getPhonebookLabel(String character) {
        // Only a single uppercase A to Z passes through. Lowercase letters, digits and other
        // characters all map to "#".
        if (character.matches("[A-Z]")) {
            return character;
        }
        return "#";
    }

    /**
     * Each task collects matches in its own `found` list and copies them into filterList only on
     * the main thread.
     */
    class SearchTask extends AsyncTask<String, Void, Void> {

        private final List<Contact> found = new ArrayList<>();

        @Override
        protected Void doInBackground(String... params) {
            // An empty key leaves `found` empty, so onPostExecute clears filterList and restores
            // the full list.
            searchMode = params[0].length() > 0;
            if(searchMode){

                List<Contact> snapshot;
                // The list is copied under the lock so the loop below never iterates while the
                // loader thread is still adding contacts.
                synchronized (list) {
                    snapshot = new ArrayList<>(list);
                }
                for(Contact s: snapshot){
                    // A contact matches if the key is a substring of its lowercased name, of its
                    // raw phone number, or of its lowercase pinyin. For example, "zh" matches any
                    // name whose pinyin contains "zh".
                    boolean b1 = s.getName().toLowerCase(Locale.US).indexOf(params[0]) > -1;
                    boolean b2 = s.getPhone().indexOf(params[0]) > -1;
                    String pinyin = PinYin.getPinYinLow(s.getName());
                    boolean b3 = pinyin.indexOf(params[0]) > -1;
                    if(b1 || b2 || b3)
                        found.add(s);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            filterList.clear();
            filterList.addAll(found);
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
            // While searching, the letter bar is hidden. The list shows the results, or is hidden
            // when nothing matches. With an empty key, the full adapter and the letter bar come
            // back.
            if(searchMode){
                if(filterList.size() > 0){
                    lv_contact.setAdapter(searchAdapter);
                    lv_contact.setVisibility(View.VISIBLE);
                }else{
                    lv_contact.setVisibility(View.GONE);
                }
                quickIndexBar.setVisibility(View.GONE);
            } else {
                lv_contact.setVisibility(View.VISIBLE);
                lv_contact.setAdapter(adapter);
                quickIndexBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
