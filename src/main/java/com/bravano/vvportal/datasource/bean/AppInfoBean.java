/*
 * Holds app configuration and content for a screen as public fields on a BaseInfo subclass, with
 * nested types for categories, menu entries, a profile, a progress stamp, materials and sections.
 * Instances are built either empty, then filled field by field, or through one long positional
 * constructor that hands id, sync and data to BaseInfo. Most nested types store integer codes, and
 * small predicates turn a code into a boolean by comparing it with a fixed number.
 * MenuItem.buildMenuItems reads global state from BaseApplication.instance to build the menu list.
 */
package com.bravano.vvportal.datasource.bean;

import com.publish.app.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.entity.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fields are public and set directly by callers, so no method here checks or keeps any relation
 * between them.
 */
public class AppInfoBean extends BaseInfo {

    public int code;                                    //code

    public int level;                                   //level

    public String title;                                //title

    public int kind;                                    //kind

    public String colorPrimary;                         //colorPrimary

    public String colorSecondary;                       //colorSecondary

    public String colorAccent;                          //colorAccent

    public List<MenuItem> menuItems;                    //menuItems

    public String homeUrl;                              //homeUrl

    public int layout;                                  //layout

    public String appKey;                               //appKey

    public String appSecret;                            //appSecret

    public String appToken;                             //appToken

    public int width;                                   //width

    public int height;                                  //height

    public int margin;                                  //margin

    public int tabCount;                                //tabCount

    public int orientation;                             //orientation

    public int pageCount;                               //pageCount

    public int theme;                                   //theme

    public int sort;                                    //sort

    public String iconUrl;                              //iconUrl

    public String coverUrl;                             //coverUrl

    public int screenMode;                             //screenMode

    public int screenFlags;                              //screenFlags

    public String shareUrl;                             //shareUrl

    public String shareTitle;                           //shareTitle

    public int shareType;                               //shareType

    public String shareImage;                           //shareImage

    public int shareSize;

    public String footer;                               //footer

    public int columns;

    public int rows;

    public int gap;

    public int padding;

    public int radius;

    //标签
    public String label;

    public int count;

    public List<Category> categories;

    /**
     * Starts at 1, so an instance from the no-argument constructor has mode 1 while every other
     * int field starts at 0.
     */
    public int mode = 1;

    public String note;

    public int flags;

    public String description;

    public Profile profile;

    public Stamp progress;

    public List<Material> materials;

    public String extra;

    public int rank;

    public List<Slot> sections;

    /**
     * Leaves reference fields null and int fields 0, except mode, for callers that fill the fields
     * one by one.
     */
    public AppInfoBean() {
    }

    /**
     * The parameter order does not follow the field declaration order, so call sites must match
     * arguments by position with care: two adjacent ints such as columns and rows, or width and
     * height, can be swapped without a compile error.
     */
    public AppInfoBean(long id, int sync, JSONObject data, int code,
                       int pageCount, int orientation, int theme, int sort, String iconUrl, String coverUrl,
                       int screenMode, int screenFlags, String shareUrl, String shareTitle,
                       int shareType, String shareImage, int shareSize, String footer,
                       int columns, int rows, int gap, int padding, int radius,
                       String label, int count, List<Category> categories, int mode,
                       String note, int flags, String description, Profile profile, Stamp progress,
                       List<Material> materials, String extra, int rank, List<Slot> sections,
                       int tabCount, int margin, int width, int height, String appKey, String appSecret,
                       String appToken, int layout, String homeUrl, List<MenuItem> menuItems,
                       int kind, String colorPrimary, String colorSecondary, String colorAccent,
                       String title, int level, int appCode) {
        // Java requires the BaseInfo constructor to run first; it receives id, sync and data
        // before any field of this class is set.
        super(id, sync, data);
        this.code = code;
        this.level = level;
        this.title = title;
        this.kind = kind;
        this.colorPrimary = colorPrimary;
        this.colorSecondary = colorSecondary;
        this.colorAccent = colorAccent;
        this.menuItems = menuItems;
        this.homeUrl = homeUrl;
        this.layout = layout;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.appToken = appToken;
        this.width = width;
        this.height = height;
        this.margin = margin;
        this.tabCount = tabCount;
        this.pageCount = pageCount;
        this.orientation = orientation;
        this.theme = theme;
        this.sort = sort;
        this.iconUrl = iconUrl;
        this.coverUrl = coverUrl;
        this.screenMode = screenMode;
        this.screenFlags = screenFlags;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareType = shareType;
        this.shareImage = shareImage;
        this.shareSize = shareSize;
        this.footer = footer;
        this.columns = columns;
        this.rows = rows;
        this.gap = gap;
        this.padding = padding;
        this.radius = radius;
        this.label = label;
        this.count = count;
        this.categories = categories;
        this.mode = mode;
        this.note = note;
        this.flags = flags;
        this.description = description;
        this.profile = profile;
        this.progress = progress;
        this.materials = materials;
        this.extra = extra;
        this.rank = rank;
        this.sections = sections;
    }

    /**
     * The type code selects what kind of category this is; each is* method tests one fixed value,
     * so at most one of them is true for a given type, e.g. type 3 gives isNative true and the
     * other three false.
     */
    public static class Category {

        public Category() {
        }

        public Category(int type, String name, int rank, int keyMode) {
            this.type = type;
            this.name = name;
        }

        public int type;

        public String name;

        public boolean isNative() {
            return type == 3;
        }

        public boolean isExternal() {
            return type == 4;
        }

        public boolean isWebLink() {
            return type == 6;
        }

        public boolean isCourse() {
            return type == 1;
        }
    }

    /**
     * One menu entry, where type is the number that identifies it; buildMenuItems creates every
     * entry with badge 0 and a null route.
     */
    public static class MenuItem {
        public MenuItem(int type, String label, int badge, String route) {
            this.type = type;
            this.label = label;
            this.badge = badge;
            this.route = route;
        }

        public int type;

        public String label;

        public int badge;

        public String route;


        /**
         * Needs BaseApplication.instance and its sUserInfo to be set, since both are dereferenced
         * without checks. Entries come out in a fixed order: 9 if present, then 1, 6, optional 3,
         * 4, 2, then optional 5, 12, 13 and 11, and 14 last. For example, a user with mode 9,
         * history enabled and every other option off gets types 9, 1, 6, 3, 4, 2, 14.
         */
        public static List<MenuItem> buildMenuItems() {
            List<MenuItem> items = new ArrayList<>();

            BaseApplication context = BaseApplication.instance;
            // A mode of 9 puts the type 9 entry at the head of the list, ahead of the entries
            // every user gets.
            if (context.sUserInfo.mode == 9) {
                items.add(new MenuItem(
                        9,
                        context.getString(R.string.sts_15047),
                        0,
                        null));
            }

            items.add(new MenuItem(
                    1,
                    context.getString(R.string.sts_15042),
                    0,
                    null));

            items.add(new MenuItem(
                    6,
                    context.getString(R.string.sts_15024),
                    0,
                    null));

            if (BaseApplication.instance.sUserInfo.historyEnabled == 1) {
                // Unlike the other entries, this one gets an empty label instead of text from a
                // string resource.
                items.add(new MenuItem(
                        3,
                        "",
                        0,
                        null));
            }

            items.add(new MenuItem(
                    4,
                    context.getString(R.string.sts_16006),
                    0,
                    null));

            items.add(new MenuItem(
                    2,
                    context.getString(R.string.sts_15044),
                    0,
                    null));

            // The login user is checked for null first, so when nobody is logged in the entry is
            // left out rather than throwing.
            if (BaseApplication.instance.getLoginUser() != null && BaseApplication.instance.getLoginUser().isCircleEnabled()) {
                items.add(new MenuItem(
                        5,
                        context.getString(R.string.sts_15049),
                        0,
                        null));
            }

            if (BaseApplication.instance.sUserInfo.noteShareEnabled == 1) {
                items.add(new MenuItem(
                        12,
                        context.getString(R.string.sts_15050),
                        0,
                        null));
            }

            // Whether entries 13 and 11 appear is decided by sUserInfo's own helper methods, not
            // by comparing a field here.
            if (BaseApplication.instance.sUserInfo.isAssignmentEnabled()) {
                items.add(new MenuItem(
                        13,
                        context.getString(R.string.sts_15051),
                        0,
                        null));
            }

            if (BaseApplication.instance.sUserInfo.isClassroomEnabled()) {
                items.add(new MenuItem(
                        11,
                        context.getString(R.string.my_classroom),
                        0,
                        null));
            }

            // 反馈
            items.add(new MenuItem(
                    14,
                    context.getString(R.string.feedback),
                    0,
                    null));
            // Each call builds a new list from the current user state, so the result reflects the
            // flags at call time.
            return items;
        }
    }

    public static class Profile {

        public Profile(String name, String avatar, String email) {
            this.name = name;
            this.avatar = avatar;
            this.email = email;
        }

        public String name;

        public String avatar;

        public String email;

    }

    /**
     * Plain holder of two ints and a long, set only through the constructor.
     */
    public static class Stamp {

        public Stamp(int page, int position, long time) {
            this.page = page;
            this.position = position;
            this.time = time;
        }

        public int page;

        public int position;

        public long time;

    }

    /**
     * Link is Serializable too, which default Java serialization needs for a Material to be
     * written together with its link.
     */
    public static class Material implements Serializable {

        /**
         * The isPublish, isFree and isNecessary parameters are stored as publicFlag, freeFlag and
         * requiredFlag, which the is* methods below read.
         */
        public Material(String title, Link link, long updatedAt, int isPublish, int isFree, int isNecessary, String cover, int size) {
            this.title = title;
            this.link = link;
            this.updatedAt = updatedAt;
            this.publicFlag = isPublish;
            this.freeFlag = isFree;
            this.requiredFlag = isNecessary;
            this.cover = cover;
            this.size = size;
        }

        public Material() {
        }

        public static class Link implements Serializable {

            public Link(String url, String label, String type) {
                this.url = url;
                this.label = label;
                this.type = type;
            }

            public String url;

            public String label;

            public String type;

        }

        public String title;

        public Link link;

        public long updatedAt;

        public int publicFlag;

        public int freeFlag;

        public int requiredFlag;

        public String cover;

        public int size;

        /**
         * Only the value 1 counts as true; 0, 2 or any other value gives false, and the same holds
         * for isFree and isRequired.
         */
        public boolean isPublic() {
            return publicFlag == 1;
        }

        public boolean isFree() {
            return freeFlag == 1;
        }

        public boolean isRequired() {
            return requiredFlag == 1;
        }

    }

    /**
     * A section entry whose optional parts (validity, span, bounds) are separate objects and may
     * be null when the no-argument constructor is used.
     */
    public static class Slot {

        public Slot() {
        }

        public Slot(int id, String name, int type, int order, int enabled,
                    Validity validity, Span span, Bounds bounds, String note) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.order = order;
            this.enabled = enabled;
            this.validity = validity;
            this.span = span;
            this.bounds = bounds;
            this.note = note;
        }

        public static class Validity {

            public Validity(int kind, long from, long until) {
                this.kind = kind;
                this.from = from;
                this.until = until;
            }

            public int kind;

            public long from;

            public long until;

            /**
             * Compares in whole seconds since the epoch, so from and until must be in seconds as
             * well. Both ends are inclusive and a negative or reversed window is never active:
             * from 100, until 200 and now 150 gives true, while until 50 fails the until >= from
             * test.
             */
            public boolean isActiveNow() {
                long now = System.currentTimeMillis() / 1000;
                return from >= 0 && until >= 0 && until >= from && now >= from && now <= until;
            }

            public boolean isLimited() {
                // Only kind 2 counts as limited; isActiveNow does not look at kind, so callers
                // combine the two checks themselves.
                return kind == 2;
            }
        }

        public static class Span {

            public Span(int start, int end) {
                this.start = start;
                this.end = end;
            }

            public int start;

            public int end;

        }

        public static class Bounds {

            public Bounds(int min, int max) {
                this.min = min;
                this.max = max;
            }

            public int min;

            public int max;

        }

        public int id;

        public String name;

        public int type;

        public int order;

        public int enabled;

        public Validity validity;

        public Span span;

        public Bounds bounds;

        public String note;

        public boolean isEnabled() {
            // As with Material's flags, only 1 means enabled.
            return enabled == 1;
        }

        public boolean isVisibleType() {
            // Only types 7, 9, 11 and 13 return true; any other type, including 0 from the
            // no-argument constructor, returns false.
            return type == 7 || type == 9 || type == 11 || type == 13;
        }

    }

}
