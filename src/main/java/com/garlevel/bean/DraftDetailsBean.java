/*
 * Holds the details of one draft as plain data. An outer wrapper carries a status integer, the
 * draft record in DataBean, and four lists whose element types come from DraftTypesBean; two
 * further nested holders stand on their own. DataBean exposes its title, author, editor, HTML body
 * and attached files through DraftDetailsDisplayInterface, so display code can take any
 * implementer without knowing this class. Each attached file is a ListNewsFileBean. It keeps its
 * own filename and filesize and copies them into the inherited FilesBean name and size fields
 * whenever a name, size, type or URL is asked for, so the base-class suffix and URL logic runs on
 * them. Nothing here validates input: every field stays at its Java default until a setter fills
 * it.
 */
package com.garlevel.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 稿件详情
 **/

public class DraftDetailsBean {

    /**
     * The draft record; it is null until set, so callers must check it before reading any draft
     * field through it.
     */
    private DataBean data;
    /**
     * Status code kept exactly as given; it stays 0 until set, and nothing in this class
     * interprets it.
     */
    private int ret;
    /**
     * The four lists below are held by reference: each getter returns the very list its setter
     * stored, and any of them may be null.
     */
    private List<DraftTypesBean.ListTypeClassBean> typeClassList;
    private List<DraftTypesBean.Ticai> tcList;
    private List<DraftTypesBean.ListMyTaskBean> myTask;
    /**
     * The field name differs from its accessor pair, getListClueInfo and setListClueInfo, so a
     * search for the field name alone will not find where it is used.
     */
    private List<DraftTypesBean.ListClueInfoBean> clueInfo;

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

    public List<DraftTypesBean.ListMyTaskBean> getMyTask() {
        return myTask;
    }

    public void setMyTask(List<DraftTypesBean.ListMyTaskBean> myTask) {
        this.myTask = myTask;
    }

    /**
     * Returns the clueInfo field; any rename has to change the field and both accessors together.
     */
    public List<DraftTypesBean.ListClueInfoBean> getListClueInfo() {
        return clueInfo;
    }

    public void setListClueInfo(List<DraftTypesBean.ListClueInfoBean> clueInfoBean) {
        this.clueInfo = clueInfoBean;
    }

    /**
     * The draft record itself. Its interface methods form the view display code sees, and getFiles
     * hands back listNewsFile typed as the base FilesBean, so that code needs no knowledge of this
     * subclass.
     */
    public static class DataBean implements DraftDetailsDisplayInterface {

        /**
         * Every int field starts at 0 and every String or List field at null until set; no getter
         * in this class supplies a fallback value.
         */
        private int wordcount;
        private String bodyhtml;
        private String bodytext;
        private String bodytrack;
        private int clueid;
        private String commitdatetime;
        private String createdatetime;
        private int createdeptid;
        private int createuserid;
        private String datatext;
        private int dbflag;
        private int filetypeaudio;
        private String author;
        private String editor;
        private int mediaid;
        private int newssourceid;
        private int newssourcetypeid;
        private int planid;
        private int flag;
        private int newstransferid;
        private int newstype;
        private int newstypeclassid;
        private int language;
        private int id;
        private String json;
        private String key;
        private String title;
        private String uuid;
        /**
         * Attached files. getListNewsFile returns this list directly, and getFiles returns it
         * widened to FilesBean, so a change made through one is seen through the other.
         */
        private List<ListNewsFileBean> listNewsFile;
        /**
         * The element type is left as a wildcard, so readers get Object elements and must cast
         * them themselves.
         */
        private List<?> listNewsSourceMedia;

        private int groupCount;
        private String groupid;
        private String endTime;
        private int filetypeimage;
        private int filetypeother;
        private int filetypevedio;
        private int grouppicflag;
        private String hxownerid;
/**
 * Kept as an int rather than a boolean, so any integer value is stored as given.
 */
private int isPerson;
        private int pagecategoryid;
        private String remark;
        private int repeatFlag;
        private int taskid;
        private String tc;
        private String wordFileName;
        private String timeType;
        private String selectValue;
        private String medianame;
        private String startTime;
        private String page;

        /**
         * Set apart from newstypeclassid; nothing keeps the id and the name in step, so a caller
         * changing one must update the other.
         */
        private String newstypeclassname;

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }

        public String getBodyhtml() {
            return bodyhtml;
        }

        public void setBodyhtml(String bodyhtml) {
            this.bodyhtml = bodyhtml;
        }

        public String getBodytext() {
            return bodytext;
        }

        public void setBodytext(String bodytext) {
            this.bodytext = bodytext;
        }

        public String getBodytrack() {
            return bodytrack;
        }

        public void setBodytrack(String bodytrack) {
            this.bodytrack = bodytrack;
        }

        public int getClueid() {
            return clueid;
        }

        public void setClueid(int clueid) {
            this.clueid = clueid;
        }

        public String getCommitdatetime() {
            return commitdatetime;
        }

        public void setCommitdatetime(String commitdatetime) {
            this.commitdatetime = commitdatetime;
        }

        public String getCreatedatetime() {
            return createdatetime;
        }

        public void setCreatedatetime(String createdatetime) {
            this.createdatetime = createdatetime;
        }

        public int getCreatedeptid() {
            return createdeptid;
        }

        public void setCreatedeptid(int createdeptid) {
            this.createdeptid = createdeptid;
        }

        public int getCreateuserid() {
            return createuserid;
        }

        public void setCreateuserid(int createuserid) {
            this.createuserid = createuserid;
        }

        public String getDatatext() {
            return datatext;
        }

        public void setDatatext(String datatext) {
            this.datatext = datatext;
        }

        public int getDbflag() {
            return dbflag;
        }

        public void setDbflag(int dbflag) {
            this.dbflag = dbflag;
        }

        /**
         * Interface accessor; returns the stored editor unchanged, null if it was never set.
         */
        @Override
        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        /**
         * Interface accessor; returns the stored author unchanged, null if it was never set.
         */
        @Override
        public String getAuthor() {
            return author;
        }

        /**
         * The interface name differs only in case from getBodyhtml. This delegates to it, so an
         * override of getBodyhtml also changes what display code receives.
         */
        @Override
        public String getBodyHtml() {
            return getBodyhtml();
        }

        /**
         * Returns listNewsFile itself, not a copy. The wildcard type lets ListNewsFileBean
         * elements pass as FilesBean, but the compiler allows nothing except null to be added
         * through this view.
         */
        @Override
        public List<? extends FileBean.FilesBean> getFiles() {
            return listNewsFile;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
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

        public int getGrouppicflag() {
            return grouppicflag;
        }

        public void setGrouppicflag(int grouppicflag) {
            this.grouppicflag = grouppicflag;
        }

        public String getHxownerid() {
            return hxownerid;
        }

        public void setHxownerid(String hxownerid) {
            this.hxownerid = hxownerid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsPerson() {
            return isPerson;
        }

        public void setIsPerson(int isPerson) {
            this.isPerson = isPerson;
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

        public int getNewssourceid() {
            return newssourceid;
        }

        public void setNewssourceid(int newssourceid) {
            this.newssourceid = newssourceid;
        }

        public int getNewssourcetypeid() {
            return newssourcetypeid;
        }

        public void setNewssourcetypeid(int newssourcetypeid) {
            this.newssourcetypeid = newssourcetypeid;
        }

        public int getNewstransferid() {
            return newstransferid;
        }

        public void setNewstransferid(int newstransferid) {
            this.newstransferid = newstransferid;
        }

        public int getNewstype() {
            return newstype;
        }

        public void setNewstype(int newstype) {
            this.newstype = newstype;
        }

        public int getNewstypeclassid() {
            return newstypeclassid;
        }

        public void setNewstypeclassid(int newstypeclassid) {
            this.newstypeclassid = newstypeclassid;
        }


        public String getNewstypeclassname() {
            return newstypeclassname;
        }

        /**
         * Stores the name only; newstypeclassid is left as it is.
         */
        public void setNewstypeclassname(String newstypeclassname) {
            this.newstypeclassname = newstypeclassname;
        }
        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public int getPagecategoryid() {
            return pagecategoryid;
        }

        public void setPagecategoryid(int pagecategoryid) {
            this.pagecategoryid = pagecategoryid;
        }

        public int getPlanid() {
            return planid;
        }

        public void setPlanid(int planid) {
            this.planid = planid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getTaskid() {
            return taskid;
        }

        public void setTaskid(int taskid) {
            this.taskid = taskid;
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

        /**
         * Interface accessor for the title; null until setTitle is called.
         */
        @Override
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getWordFileName() {
            return wordFileName;
        }

        public void setWordFileName(String wordFileName) {
            this.wordFileName = wordFileName;
        }

        public int getWordcount() {
            return wordcount;
        }

        public void setWordcount(int wordcount) {
            this.wordcount = wordcount;
        }

        public List<ListNewsFileBean> getListNewsFile() {
            return listNewsFile;
        }

        /**
         * Stores the reference given, so a later getFiles returns this same list.
         */
        public void setListNewsFile(List<ListNewsFileBean> listNewsFile) {
            this.listNewsFile = listNewsFile;
        }

        public List<?> getListNewsSourceMedia() {
            return listNewsSourceMedia;
        }

        public void setListNewsSourceMedia(List<?> listNewsSourceMedia) {
            this.listNewsSourceMedia = listNewsSourceMedia;
        }

        /**
         * Returns this object typed as the interface, so holders of the interface work on the same
         * instance, never a copy.
         */
        @Override
        public DraftDetailsDisplayInterface getSelf() {
            return this;
        }

        /**
         * A file attached to a draft. Its own filename and filesize are the values that count. The
         * overrides below copy them into the inherited name and size on every read before
         * delegating, so a setName or setSize call on the base is overwritten at the next read.
         */
        public static class ListNewsFileBean extends FileBean.FilesBean {

            private String author;
            private String body;
            private String digest;
            private String filefirstname;
            private String filename;
            private int filesize;
            private int filetype;
            private int newsid;
            private String sfilename;
            private String sno;
            private String title;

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

            public String getDigest() {
                return digest;
            }

            public void setDigest(String digest) {
                this.digest = digest;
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

            public int getFilesize() {
                return filesize;
            }

            public void setFilesize(int filesize) {
                this.filesize = filesize;
            }

            public int getFiletype() {
                return filetype;
            }

            public void setFiletype(int filetype) {
                this.filetype = filetype;
            }

            public int getNewsid() {
                return newsid;
            }

            public void setNewsid(int newsid) {
                this.newsid = newsid;
            }

            public String getSfilename() {
                return sfilename;
            }

            public void setSfilename(String sfilename) {
                this.sfilename = sfilename;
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

            /**
             * Copies filename into name first, because the base getFileType splits getName(). For
             * example, filename "talk.wav" gives TYPE_AUDIO (1). It throws if filename is null.
             */
            @Override
            public int getFileType() {
                setName(filename);
                return super.getFileType();
            }

            /**
             * Does not use the base version. A video gets a thumbnail named after its file with a
             * .jpg extension; anything else gets its filename prefixed with S_. With path "/a/",
             * "clip.mp4" gives BASE_FILE_URL + "/a/clip.jpg" and "pic.png" gives BASE_FILE_URL +
             * "/a/S_pic.png".
             */
            @Override
            public String getRealPath() {
                if (isVideo()) {
                    return HttpConstant.BASE_FILE_URL + getPath() + getVideoThumbPath();
                } else {
                    return HttpConstant.BASE_FILE_URL + getPath() + "S_" + getFilename();
                }
            }

            /**
             * Syncs name so the base returns BASE_FILE_URL + path + filename.
             */
            @Override
            public String getPlayPath() {
                setName(filename);
                return super.getPlayPath();
            }

            /**
             * Syncs name so the base returns BASE_FILE_URL + path + "L_" + filename.
             */
            @Override
            public String getLargeImgPath() {
                setName(filename);
                return super.getLargeImgPath();
            }

            /**
             * Uses the same video suffixes as the base getFileType, applied straight to filename.
             * It compares the text after the last dot, case-sensitively, so "a.MP4" is not a
             * video. A name with no dot is compared whole, and a null filename throws.
             */
            public boolean isVideo() {
                String[] split = getFilename().split("[.]");
                String suffix = split[split.length - 1];
                return TextUtils.equals(SUFFIX_MP4, suffix) || TextUtils.equals(SUFFIX_AVI, suffix) || TextUtils.equals(SUFFIX_3GP, suffix) || TextUtils.equals(SUFFIX_MOV, suffix);
            }

            /**
             * Keeps only the text before the first dot, so "clip.v2.mp4" becomes "clip.jpg". Any
             * names sharing that first segment map to the same thumbnail name.
             */
            public String getVideoThumbPath() {
                String[] split = getFilename().split("[.]");
                return split[0] + ".jpg";
            }

            /**
             * Returns filename through the inherited field, refreshing that field on every call.
             */
            @Override
            public String getName() {
                setName(filename);
                return super.getName();
            }

            /**
             * Returns filesize the same way, so the inherited size is overwritten on every read.
             */
            @Override
            public int getSize() {
                setSize(filesize);
                return super.getSize();
            }
        }
    }

    /**
     * A standalone holder. Its only constructor needs an id, so no instance can be built without
     * one.
     */
    public static class TypeClassListBean {

        /**
         * The boolean flags start false and the other fields other than id start at their
         * defaults.
         */
        private boolean edit;
        private int flag;
        private int id;
        private int newsSourceTypeId;
        private boolean presign;
        private boolean pull;
        private String sno;
        private String sourceClassName;

        /**
         * The id given here can still be replaced later through setId.
         */
        public TypeClassListBean(int id) {
            this.id = id;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getNewsSourceTypeId() {
            return newsSourceTypeId;
        }

        public void setNewsSourceTypeId(int newsSourceTypeId) {
            this.newsSourceTypeId = newsSourceTypeId;
        }

        public boolean isPresign() {
            return presign;
        }

        public void setPresign(boolean presign) {
            this.presign = presign;
        }

        public boolean isPull() {
            return pull;
        }

        public void setPull(boolean pull) {
            this.pull = pull;
        }

        public String getSno() {
            return sno;
        }

        public void setSno(String sno) {
            this.sno = sno;
        }

        public String getSourceClassName() {
            return sourceClassName;
        }

        public void setSourceClassName(String sourceClassName) {
            this.sourceClassName = sourceClassName;
        }
    }

    /**
     * A plain holder with the implicit no-argument constructor; its fields are independent and
     * nothing checks them.
     */
    public static class TcListBean {

        private int flag;
        private int id;
        private int media;
        private String sname;
        private String sno;
        private String spellcode;
        private int typeid;
        private String typename;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMedia() {
            return media;
        }

        public void setMedia(int media) {
            this.media = media;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getSno() {
            return sno;
        }

        public void setSno(String sno) {
            this.sno = sno;
        }

        public String getSpellcode() {
            return spellcode;
        }

        public void setSpellcode(String spellcode) {
            this.spellcode = spellcode;
        }

        public int getTypeid() {
            return typeid;
        }

        /**
         * typeid and typename are set separately, so nothing keeps them matching.
         */
        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }

}
