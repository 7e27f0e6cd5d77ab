/*
 * Singleton data access object that stores Contact rows through the shared DbUtils from MYDBUtils.
 * Writes are keyed on the msgFrom column. save, updateContactAvatar and saveContactDrafts each
 * look up the existing row with findByHxUid and modify that object before saveOrUpdate. Every
 * DbException is printed and swallowed. Lookups then return null, and getAllContacts returns an
 * empty list.
 */
package com.mt.qualanex.module.msg.dao;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.mt.qualanex.module.msg.bean.Contact;
import com.mt.qualanex.utils.MYDBUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactDao {

    /**
     * If a row with the same msgFrom already exists, that stored object is updated so its identity
     * is kept instead of a second row being inserted. Only a non-empty avatar replaces the stored
     * one, but the name is always overwritten. For example, an incoming contact with avatar "" and
     * name "B" keeps the old avatar and changes the name to "B".
     */
    public void save(Contact contact) {

        DbUtils db = MYDBUtils.getDbUtils();

        try {
            Contact contact1InDb = findByHxUid(contact.getMsgFrom());
            if (contact1InDb != null) {
                if (!TextUtils.isEmpty(contact.getAvatar())) {
                    contact1InDb.setAvatar(contact.getAvatar());
                }
                contact1InDb.setName(contact.getName());
                db.saveOrUpdate(contact1InDb);
            } else {

                db.saveOrUpdate(contact);
            }
            Log.e("contact", "save start");
            Log.e("contact", "save end");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a failed or empty query yields a new empty list.
     */
    public List<Contact> getAllContacts() {
        Log.e("contact", "get start");
        DbUtils db = MYDBUtils.getDbUtils();
        List<Contact> contactList = null;
        try {
            contactList = db.findAll(Contact.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (contactList == null) {
            contactList = new ArrayList<>();
        }
        Log.e("contact", "get end");
        return contactList;
    }

    /**
     * Rows are not removed; the draft is set to "". Contacts lacking a non-empty msgFrom are
     * skipped, because saveContactDrafts looks the row up again by msgFrom.
     */
    public void deleteDrafts() {
        List<Contact> contacts = getAllContacts();
        if (contacts != null && !contacts.isEmpty()) {
            for (int i = 0; i < contacts.size(); i++) {
                Contact contact = contacts.get(i);
                if (!TextUtils.isEmpty(contact.getDraft()) && !TextUtils.isEmpty(contact
                        .getMsgFrom())) {
                    saveContactDrafts(contact.getMsgFrom(), "");
                }
            }
        }
    }

    /**
     * Matches the uid column, not msgFrom, and returns the first match if several exist.
     */
    public Contact findByUid(String uid) {
        DbUtils db = MYDBUtils.getDbUtils();
        Selector selector = Selector.from(Contact.class);
        selector.where("uid", "=", uid);
        try {
            List<Contact> contacts = db.findAll(selector);
            if (contacts != null && !contacts.isEmpty()) {
                return contacts.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A failed delete is only printed, so callers cannot tell it failed.
     */
    public void delete(Contact contact) {
        DbUtils db = MYDBUtils.getDbUtils();
        try {
            db.delete(contact);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up by the msgFrom column and returns the first matching row. Returns null when nothing
     * matches or the query fails.
     */
    public Contact findByHxUid(String uid) {
        DbUtils db = MYDBUtils.getDbUtils();
        Selector selector = Selector.from(Contact.class);
        selector.where("msgFrom", "=", uid);
        try {
            List<Contact> contacts = db.findAll(selector);
            if (contacts != null && !contacts.isEmpty()) {
                return contacts.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * If no row has this msgFrom, nothing is written. The method never inserts a new contact.
     */
    public void updateContactAvatar(String uid, String avatar) {
        DbUtils db = MYDBUtils.getDbUtils();
        Contact contact = findByHxUid(uid);
        if (contact == null) {
            return;
        }
        contact.setAvatar(avatar);
        try {
            Log.e("ContactDao", "startsaveOrUpdate");
            db.saveOrUpdate(contact);
            Log.e("ContactDao", "endsaveOrUpdate");
        } catch (DbException e) {
            e.printStackTrace();
            Log.e("ContactDao", "exceptionsaveOrUpdate");
        }
    }

    /**
     * As with the avatar update, an unknown msgFrom is ignored rather than creating a row.
     */
    public void saveContactDrafts(String msgFrom, String draft) {
        DbUtils db = MYDBUtils.getDbUtils();
        Contact contact = findByHxUid(msgFrom);
        if (contact != null) {
            contact.setDraft(draft);
            try {
                Log.e("ContactDao", "startsaveOrUpdate");
                db.saveOrUpdate(contact);
                Log.e("ContactDao", "endsaveOrUpdate");
            } catch (DbException e) {
                e.printStackTrace();
                Log.e("ContactDao", "exceptionsaveOrUpdate");
            }
        }
    }

    /**
     * The instance field is private, so getInstance is the only way to reach it. It is built when
     * the holder is first loaded.
     */
    public static class LazyHolder {
        private static ContactDao instance = new ContactDao();
    }

    private ContactDao() {
    }

    public static ContactDao getInstance() {
        return LazyHolder.instance;
    }
}
