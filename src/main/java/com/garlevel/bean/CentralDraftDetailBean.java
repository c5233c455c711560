/*
 * Holds one draft's detail record and exposes it through DraftDetailsDisplayInterface. The outer
 * bean wraps a DataBean whose title, editor, author, HTML body and file list back the interface
 * getters, so data must be set before any of them is called, or they throw NullPointerException.
 * FilesBean extends the shared file bean and builds its URLs from its own filename. It pushes that
 * name into the superclass through setName before delegating the image and play paths, and it
 * chooses between a thumbnail and an "S_"-prefixed name for the real path using the extension test
 * in isVideo. The type and topic lists travel alongside the record, but the display getters do not
 * read them.
 */
package com.garlevel.bean;

import android.text.TextUtils;

import java.util.List;

public class CentralDraftDetailBean implements DraftDetailsDisplayInterface{
    /**
     * Source of every interface getter below; it stays null until setData runs, and no getter
     * checks it before dereferencing.
     */
    private DataBean data;
    /**
     * Stored and returned exactly as given; nothing in this class reads or interprets its value.
     */
    private int ret;
    /**
     * Only setFiles writes this field and no method in this class reads it; getFiles draws its
     * list from data instead, so setting this field leaves the getFiles result unchanged.
     */
    private List<FilesBean> files;
    /**
     * Carried with the detail record for callers to fill and read; none of the interface getters
     * here consult this list or tcList.
     */
    private List<DraftTypesBean.ListTypeClassBean> typeClassList;
    private List<DraftTypesBean.Ticai> tcList;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String getTitle() {
        return getData().getTitle();
    }

    @Override
    public String getEditor() {
        return getData().getEditor();
    }

    @Override
    public String getAuthor() {
        return getData().getAuthor();
    }

    @Override
    public String getBodyHtml() {
        // Maps the interface's getBodyHtml onto the DataBean's lowercase-h getBodyhtml; the plain
        // body and codeBody fields are not used for this result.
        return getData().getBodyhtml();
    }

    @Override
    public List<CentralDraftDetailBean.FilesBean> getFiles() {
        // Reads the DataBean's listNewsFile field through its getListNewsSourceFile accessor, so
        // the result is null when the record carries no list, and the returned list is the same
        // instance the DataBean holds, so changes made through it show up in the bean.
        return getData().getListNewsSourceFile();
    }

    public void setFiles(List<CentralDraftDetailBean.FilesBean> files) {
        this.files = files;
    }

    public List<DraftTypesBean.ListTypeClassBean> getTypeClassList() {
        return typeClassList;
    }

    public void setTypeClassList(List<DraftTypesBean.ListTypeClassBean> typeClassList) {
        this.typeClassList = typeClassList;
    }

    public List<DraftTypesBean.Ticai> getTcList() {
        return tcList;
    }

    public void setTcList(List<DraftTypesBean.Ticai> tcList) {
        this.tcList = tcList;
    }

    @Override
    public DraftDetailsDisplayInterface getSelf() {
        // Returns this same instance, so a caller that only holds the interface gets the bean
        // itself back rather than a copy.
        return this;
    }

    /**
     * Plain holder for the draft record's fields; apart from the listNewsFile accessors, each
     * getter and setter reads or writes the field of the same name with no checks, defaults or
     * conversion, so unset strings stay null and unset ints stay 0.
     */
    public static class DataBean {
        private int newstypeclassid;

        private String author;
        private String authorId;
        private String body;
        private String bodyhtml;
        private String codeBody;
        private String createDateTime;
        private int createuserid;
        private int dbflag;
        private int deleteflaguserid;
        private String digest;
        private int editflag;
        private String editor;
        private int editorId;
        private String endTime;
        private String fileName;
        private int filetypeaudio;
        private int filetypeimage;
        private int filetypeother;
        private int filetypevedio;
        private int flag;
        private int groupCount;
        private String groupid;
        private int id;
        private String inOutName;
        private String key;
        private int language;
        private int lasteditorid;
        private String lastedittime;
        private int lockflag;
        private int lockuserid;
        private int mediaid;
        private String medianame;
        private String newsDateTime;
        private int newsType;
        private int newssourcetypeclassid;
        private int newssourcetypeid;
        private int repeatFlag;
        private String selectValue;
        private String sourceclassname;
        private String sourcetypename;
        private String startTime;
        private String tc;
        private String timeType;
        private String title;
        private int typeid;
        private String uuid;
        private int wordCount;
        private String wordFileName;
        /**
         * Read and written through getListNewsSourceFile and setListNewsSourceFile, whose names
         * differ from this field's own name; the outer getFiles returns this list.
         */
        private List<FilesBean> listNewsFile;
        /**
         * The wildcard leaves the element type open; nothing in this class reads the elements, and
         * callers must cast them themselves.
         */
        private List<?> listNewsSourceMedia;

        public int getNewstypeclassid() {
            return newstypeclassid;
        }

        public void setNewstypeclassid(int newstypeclassid) {
            this.newstypeclassid = newstypeclassid;
        }

        public String getAuthor() {
            return author;
        }

        public String getInOutName() {
            return inOutName;
        }

        public String getSourcetypename() {
            return sourcetypename;
        }

        public void setSourcetypename(String sourcetypename) {
            this.sourcetypename = sourcetypename;
        }

        public void setInOutName(String inOutName) {
            this.inOutName = inOutName;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthorId() {
            return authorId;
        }

        public void setAuthorId(String authorId) {
            this.authorId = authorId;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getBodyhtml() {
            return bodyhtml;
        }

        public void setBodyhtml(String bodyhtml) {
            this.bodyhtml = bodyhtml;
        }

        public String getCodeBody() {
            return codeBody;
        }

        public void setCodeBody(String codeBody) {
            this.codeBody = codeBody;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public int getCreateuserid() {
            return createuserid;
        }

        public void setCreateuserid(int createuserid) {
            this.createuserid = createuserid;
        }

        public int getDbflag() {
            return dbflag;
        }

        public void setDbflag(int dbflag) {
            this.dbflag = dbflag;
        }

        public int getDeleteflaguserid() {
            return deleteflaguserid;
        }

        public void setDeleteflaguserid(int deleteflaguserid) {
            this.deleteflaguserid = deleteflaguserid;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public int getEditflag() {
            return editflag;
        }

        public void setEditflag(int editflag) {
            this.editflag = editflag;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public int getEditorId() {
            return editorId;
        }

        public void setEditorId(int editorId) {
            this.editorId = editorId;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public int getFiletypeaudio() {
            return filetypeaudio;
        }

        public void setFiletypeaudio(int filetypeaudio) {
            this.filetypeaudio = filetypeaudio;
        }

        public int getFiletypeimage() {
            return filetypeimage;
        }

        public void setFiletypeimage(int filetypeimage) {
            this.filetypeimage = filetypeimage;
        }

        public int getFiletypeother() {
            return filetypeother;
        }

        public void setFiletypeother(int filetypeother) {
            this.filetypeother = filetypeother;
        }

        public int getFiletypevedio() {
            return filetypevedio;
        }

        public void setFiletypevedio(int filetypevedio) {
            this.filetypevedio = filetypevedio;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getGroupCount() {
            return groupCount;
        }

        public void setGroupCount(int groupCount) {
            this.groupCount = groupCount;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getLanguage() {
            return language;
        }

        public void setLanguage(int language) {
            this.language = language;
        }

        public int getLasteditorid() {
            return lasteditorid;
        }

        public void setLasteditorid(int lasteditorid) {
            this.lasteditorid = lasteditorid;
        }

        public String getLastedittime() {
            return lastedittime;
        }

        public void setLastedittime(String lastedittime) {
            this.lastedittime = lastedittime;
        }

        public int getLockflag() {
            return lockflag;
        }

        public void setLockflag(int lockflag) {
            this.lockflag = lockflag;
        }

        public int getLockuserid() {
            return lockuserid;
        }

        public void setLockuserid(int lockuserid) {
            this.lockuserid = lockuserid;
        }

        public int getMediaid() {
            return mediaid;
        }

        public void setMediaid(int mediaid) {
            this.mediaid = mediaid;
        }

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getNewsDateTime() {
            return newsDateTime;
        }

        public void setNewsDateTime(String newsDateTime) {
            this.newsDateTime = newsDateTime;
        }

        public int getNewsType() {
            return newsType;
        }

        public void setNewsType(int newsType) {
            this.newsType = newsType;
        }

        public int getNewssourcetypeclassid() {
            return newssourcetypeclassid;
        }

        public void setNewssourcetypeclassid(int newssourcetypeclassid) {
            this.newssourcetypeclassid = newssourcetypeclassid;
        }

        public int getNewssourcetypeid() {
            return newssourcetypeid;
        }

        public void setNewssourcetypeid(int newssourcetypeid) {
            this.newssourcetypeid = newssourcetypeid;
        }

        public int getRepeatFlag() {
            return repeatFlag;
        }

        public void setRepeatFlag(int repeatFlag) {
            this.repeatFlag = repeatFlag;
        }

        public String getSelectValue() {
            return selectValue;
        }

        public void setSelectValue(String selectValue) {
            this.selectValue = selectValue;
        }

        public String getSourceclassname() {
            return sourceclassname;
        }

        public void setSourceclassname(String sourceclassname) {
            this.sourceclassname = sourceclassname;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTc() {
            return tc;
        }

        public void setTc(String tc) {
            this.tc = tc;
        }

        public String getTimeType() {
            return timeType;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getWordCount() {
            return wordCount;
        }

        public void setWordCount(int wordCount) {
            this.wordCount = wordCount;
        }

        public String getWordFileName() {
            return wordFileName;
        }

        public void setWordFileName(String wordFileName) {
            this.wordFileName = wordFileName;
        }

        public List<FilesBean> getListNewsSourceFile() {
            return listNewsFile;
        }

        public void setListNewsSourceFile(List<FilesBean> listNewsFile) {
            this.listNewsFile = listNewsFile;
        }

        public List<?> getListNewsSourceMedia() {
            return listNewsSourceMedia;
        }

        public void setListNewsSourceMedia(List<?> listNewsSourceMedia) {
            this.listNewsSourceMedia = listNewsSourceMedia;
        }
    }

    /**
     * File entry of a draft that keeps its own filename, two type fields differing only in letter
     * case, and display metadata, and overrides the superclass's name, type and path getters so
     * that they work from these local fields.
     */
    public static class FilesBean extends com.garlevel.bean.FileBean.FilesBean {
        private String author;
        private String body;
        private String createDateTime;
        private String digest;
        private int fileSize;
        /**
         * Written by setFileType; getFileType does not return it directly but compares it with
         * filetype.
         */
        private int fileType;
        private String filefirstname;
        /**
         * Feeds getName, getFilename, isVideo, getVideoThumbPath and every path getter below;
         * isVideo and getVideoThumbPath call methods on it, so a null filename throws
         * NullPointerException in getRealPath.
         */
        private String filename;
        /**
         * Differs from fileType only in letter case; getFileType compares the two and reports the
         * larger.
         */
        private int filetype;
        private String jsppath;
        private int newsid;
        private String sno;
        private String title;
        private String videoImg;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public int getFileSize() {
            return fileSize;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public String getFilefirstname() {
            return filefirstname;
        }

        public void setFilefirstname(String filefirstname) {
            this.filefirstname = filefirstname;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getJsppath() {
            return jsppath;
        }

        @Override
        public int getFileType() {
            // Returns the larger of the two fields, so whichever one was filled in wins over the
            // default 0: fileType 0 with filetype 2 gives 2, and fileType 3 with filetype 1 gives
            // 3. When both hold different non-zero values, the larger value is reported regardless
            // of which field it came from.
            return fileType > filetype ? fileType : filetype;
        }

        public void setJsppath(String jsppath) {
            this.jsppath = jsppath;
        }

        public int getNewsid() {
            return newsid;
        }

        public void setNewsid(int newsid) {
            this.newsid = newsid;
        }

        public String getSno() {
            return sno;
        }

        public void setSno(String sno) {
            this.sno = sno;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = videoImg;
        }

        @Override
        public String getLargeImgPath() {
            // Copies filename into the superclass through setName before delegating, so the
            // inherited getLargeImgPath runs only after that name has been set; this getter
            // therefore changes the object's state on every call.
            setName(filename);
            return super.getLargeImgPath();
        }

        @Override
        public String getPlayPath() {
            // Same order as getLargeImgPath: the name is refreshed from filename on every call, so
            // a later setFilename is reflected the next time a path is requested.
            setName(filename);
            return super.getPlayPath();
        }

        @Override
        public String getRealPath() {
            // Videos point at a .jpg built by getVideoThumbPath, and other files at their name
            // with an "S_" prefix. With getPath returning "d/", "clip.mp4" gives BASE_FILE_URL +
            // "d/clip.jpg", and "photo.png" gives BASE_FILE_URL + "d/S_photo.png".
            if (isVideo()) {
                return HttpConstant.BASE_FILE_URL + getPath() + getVideoThumbPath();
            }
            return HttpConstant.BASE_FILE_URL + getPath() + "S_" + getFilename();
        }

        public boolean isVideo() {
            // Splits on a literal dot, since the brackets keep the regex from matching any
            // character; String.split drops trailing empty pieces, so "a.mp4." still ends in
            // "mp4", and a name with no dot is its own suffix, so "mp4" alone counts as a video.
            String[] arry = getFilename().split("[.]");
            // An empty filename splits into the single piece "" and so yields false, while a name
            // made only of dots splits into no pieces, so index -1 throws
            // ArrayIndexOutOfBoundsException.
            String suffix = arry[arry.length - 1];
            // TextUtils.equals compares exactly, so the test is case-sensitive: "CLIP.MP4" is not
            // treated as a video and gets the "S_" path in getRealPath. Only these four lowercase
            // extensions are matched.
            return TextUtils.equals("mp4", suffix)
                    || TextUtils.equals("avi", suffix)
                    || TextUtils.equals("3gp", suffix)
                    || TextUtils.equals("mov", suffix);
        }

        /**
         * Keeps the text before the last dot. For example, "my.clip.mp4" becomes "my.clip.jpg",
         * and ".mp4" becomes ".jpg".
         */
        public String getVideoThumbPath() {
            String name = getFilename();
            // A name with no dot gets the suffix appended unchanged, so "clip" becomes "clip.jpg";
            // a null filename throws NullPointerException at contains.
            return (name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name) + ".jpg";
        }


        @Override
        public String getName() {
            // Returns the local filename field, not whatever the superclass stored, so it agrees
            // with what getLargeImgPath and getPlayPath pass to setName even before either of them
            // has been called.
            return filename;
        }
    }
}
