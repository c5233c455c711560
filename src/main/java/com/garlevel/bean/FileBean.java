/*
 * Models a file-upload response and its files. The outer class carries a type, a status code, a
 * message and a list of FilesBean. FilesBean stores a file's location and metadata, classifies the
 * file as picture, audio or video from the suffix of its name, and builds download and display
 * URLs by joining HttpConstant.BASE_FILE_URL, the path and a name. It is Parcelable, writing and
 * reading its eleven fields in one fixed order. The URL and type methods call the name and path
 * getters rather than the fields, so a subclass that overrides those getters feeds its values into
 * the results.
 */
package com.garlevel.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class FileBean {

    private int filetype;
    private int ret;
    private String msg;
    /**
     * Held by reference; getFiles returns the stored list, which may be null.
     */
    private List<FilesBean> files;

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }


    public static class FilesBean implements Parcelable {

        /**
         * The values getFileType returns; any suffix not listed below maps to TYPE_PICTURE.
         */
        public static final int TYPE_PICTURE = 0;
        public static final int TYPE_AUDIO = 1;
        public static final int TYPE_VIDEO = 2;

        /**
         * Lowercase only; getFileType matches case-sensitively, so "MP4" does not count as video.
         */
        public static final String SUFFIX_MP4 = "mp4";
        public static final String SUFFIX_AVI = "avi";
        public static final String SUFFIX_3GP = "3gp";
        public static final String SUFFIX_MOV = "mov";
        public static final String SUFFIX_MP3 = "mp3";
        public static final String SUFFIX_WAV = "wav";

        /**
         * Protected so subclasses can read the fields directly; all eleven are written to and read
         * from a Parcel.
         */
        protected int height;
        protected int id;
        protected String name;
        protected String path;
        protected String rename;
        protected String repath;
        protected int size;
        protected String thumbnailPath;
        protected String url;
        protected int width;
        protected String remark;

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }

        public String getRepath() {
            return repath;
        }

        public void setRepath(String repath) {
            this.repath = repath;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns BASE_FILE_URL, then the path, then thumbnailPath. getFileType is evaluated
         * first, so the name must not be null.
         */
        public String getRealPath() {
            if (getFileType() == TYPE_PICTURE) {
                return HttpConstant.BASE_FILE_URL + getPath() + getThumbnailPath();
            } else {
                return HttpConstant.BASE_FILE_URL + getPath() + getThumbnailPath();
            }
        }

        /**
         * Large-image URL: the name prefixed with L_ under the same path. For example, path "/p/"
         * and name "x.jpg" give BASE_FILE_URL + "/p/L_x.jpg".
         */
        public String getLargeImgPath() {
            return HttpConstant.BASE_FILE_URL + getPath() + "L_" + getName();
        }

        /**
         * URL of the file itself, with no prefix on the name.
         */
        public String getPlayPath() {
            return HttpConstant.BASE_FILE_URL + getPath() + getName();
        }

        /**
         * Takes the text after the last dot of getName(). "song.mp3" gives TYPE_AUDIO (1) and
         * "clip.mov" gives TYPE_VIDEO (2), while "photo.jpg", "README" and "CLIP.MOV" all give
         * TYPE_PICTURE (0). It throws NullPointerException if the name is null.
         */
        public int getFileType() {
            String[] split = getName().split("[.]");
            String suffix = split[split.length - 1];
            if (TextUtils.equals(SUFFIX_MP4, suffix) || TextUtils.equals(SUFFIX_AVI, suffix) ||
                    TextUtils.equals(SUFFIX_3GP, suffix) || TextUtils.equals(SUFFIX_MOV, suffix)) {
                return TYPE_VIDEO;
            } else if (TextUtils.equals(SUFFIX_MP3, suffix) || TextUtils.equals(SUFFIX_WAV, suffix)) {
                return TYPE_AUDIO;
            } else {
                return TYPE_PICTURE;
            }
        }

        /**
         * Always rebuilds a plain FilesBean through the Parcel constructor below.
         */
        public static final Creator<FilesBean> CREATOR = new Creator<FilesBean>() {
            @Override
            public FilesBean createFromParcel(Parcel in) {
                return new FilesBean(in);
            }

            @Override
            public FilesBean[] newArray(int size) {
                return new FilesBean[size];
            }
        };

        public FilesBean() {
        }

        /**
         * Must read in exactly the order writeToParcel writes; one mismatch shifts every later
         * field.
         */
        protected FilesBean(Parcel in) {
            height = in.readInt();
            id = in.readInt();
            name = in.readString();
            path = in.readString();
            rename = in.readString();
            repath = in.readString();
            size = in.readInt();
            thumbnailPath = in.readString();
            url = in.readString();
            width = in.readInt();
            remark = in.readString();
        }

        /**
         * This order is the contract for the Parcel constructor; a new field must be added at the
         * same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(height);
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(path);
            dest.writeString(rename);
            dest.writeString(repath);
            dest.writeInt(size);
            dest.writeString(thumbnailPath);
            dest.writeString(url);
            dest.writeInt(width);
            dest.writeString(remark);
        }

        /**
         * 0 means the contents hold no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }
}
