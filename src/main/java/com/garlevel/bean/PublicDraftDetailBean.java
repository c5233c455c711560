/*
 * Holds the detail of one public draft for display: a nested news record plus side data (an editor
 * flag, a Ticai list, app extras and type-with-style entries). The outer class meets
 * DraftDetailsDisplayInterface by reading title, editor, author, body HTML and the file list
 * straight from the nested NewsBean, so those values live only in the record. A caller must first
 * hand a non-null record to setNews, and only then call the interface getters; before that, data
 * is null and each of them throws NullPointerException. NewsBean itself only stores fields and
 * converts or checks nothing.
 */
package com.garlevel.bean;

import java.util.List;

/**
 * Display code can take this object through the interface. The interface getters read from the
 * record and not from copies held here, so swapping or editing the record changes what they return
 * on the next call.
 */
public class PublicDraftDetailBean implements DraftDetailsDisplayInterface
{
    /**
     * The one record the interface getters read; it is null until setNews is called, and any
     * getter that goes through it needs it set.
     */
    private NewsBean data;
    /**
     * A primitive flag, so it reads false until setCanEditor is called.
     */
    private boolean canEditor;
    /**
     * The reference passed to setTcList is kept as is and handed back by getTcList, so changes a
     * caller makes to that list show through both.
     */
    private List<DraftTypesBean.Ticai> tcList;
    /**
     * Kept and returned as given; nothing in this class reads into it.
     */
    private PublicDraftAppExtraBean app_extra;
    /**
     * Like tcList, the setter keeps the very list it is given and the getter returns it, with no
     * copy taken at either end.
     */
    private List<TypeWithStyle> app_newstype_showstyle;
    private List<DraftDetailsBean.DataBean.ListNewsFileBean> files;

    /**
     * Returns the record given to setNews, or null if none was given; getTitle, getEditor,
     * getAuthor and getBodyHtml all read through this method.
     */
    public NewsBean getData()
    {
        return data;
    }

    /**
     * Writes the same field that getData reads, even though the names differ. Replacing the record
     * at once changes every interface getter's result, and passing null makes them throw
     * NullPointerException again.
     */
    public void setNews(NewsBean data)
    {
        this.data = data;
    }

    /**
     * Returns the stored flag; false if setCanEditor was never called.
     */
    public boolean isCanEditor()
    {
        return canEditor;
    }

    public void setCanEditor(boolean canEditor)
    {
        this.canEditor = canEditor;
    }

    /**
     * Returns the stored reference, or null if setTcList was never called.
     */
    public List<DraftTypesBean.Ticai> getTcList()
    {
        return tcList;
    }

    public void setTcList(List<DraftTypesBean.Ticai> tcList)
    {
        this.tcList = tcList;
    }

    /**
     * Returns the stored extras object, or null if it was never set.
     */
    public PublicDraftAppExtraBean getApp_extra()
    {
        return app_extra;
    }

    public void setApp_extra(PublicDraftAppExtraBean app_extra)
    {
        this.app_extra = app_extra;
    }

    /**
     * Returns the stored list, or null if it was never set.
     */
    public List<TypeWithStyle> getApp_newstype_showstyle()
    {
        return app_newstype_showstyle;
    }

    public void setApp_newstype_showstyle(List<TypeWithStyle> app_newstype_showstyle)
    {
        this.app_newstype_showstyle = app_newstype_showstyle;
    }

    /**
     * Reads the record's title through getData(); for example, after setNews(n) with
     * n.setTitle("A"), this returns "A". With no record set it throws NullPointerException.
     */
    @Override
    public String getTitle()
    {
        return getData().getTitle();
    }

    /**
     * Passes the record's editor string on unchanged; it has the same null-record precondition as
     * getTitle.
     */
    @Override
    public String getEditor()
    {
        return getData().getEditor();
    }

    /**
     * Returns the record's author string as stored, and needs the record set just as getTitle
     * does.
     */
    @Override
    public String getAuthor()
    {
        return getData().getAuthor();
    }

    /**
     * Maps to the record's getBodyhtml, so it returns the stored HTML and not the plain bodytext;
     * nothing here builds or cleans the markup.
     */
    @Override
    public String getBodyHtml()
    {
        return getData().getBodyhtml();
    }

    /**
     * Reads the record's private listNewsFile field directly, which Java permits from the
     * enclosing class. To change what this returns, call getData().setFiles(list); a null record
     * throws NullPointerException here.
     */
    @Override
    public List<DraftDetailsBean.DataBean.ListNewsFileBean> getFiles()
    {
        return data.listNewsFile;
    }

    public void setFiles(List<DraftDetailsBean.DataBean.ListNewsFileBean> files)
    {
        this.files = files;
    }

    /**
     * Returns this same instance typed as the interface, not a copy, so anything set through it
     * later is seen by every holder.
     */
    @Override
    public DraftDetailsDisplayInterface getSelf()
    {
        return this;
    }

    /**
     * Plain holder for one news record. Int fields read 0 and String and List fields read null
     * until set, and no setter checks ranges or emptiness. The outer class reads title, editor,
     * author, bodyhtml and listNewsFile from it.
     */
    public static class NewsBean
    {
        private int auditerid;
        private int auditflag;
        private String author;
        private String authorid;
        private String bodyhtml;
        private String bodytext;
        private int bodytextscid;
        private String bodytrack;
        private int clueid;
        /**
         * Kept as a string; nothing here parses it, so its format is whatever the setter was
         * given.
         */
        private String createdatetime;
        private String datatext;
        private int dbflag;
        private int deleteflag;
        private int deleteflaguserid;
        private String deliver;
        private int deliverdeptid;
        private int deliverownerid;
        private String digest;
        private String editor;
        /**
         * Stored as text, and nothing here checks that it is after startTime or that it parses.
         */
        private String endTime;
        /**
         * These four counters are plain ints; nothing here ties them to the size or contents of
         * listNewsFile.
         */
        private int filetypeaudio;
        private int filetypeimage;
        private int filetypeother;
        private int filetypevedio;
        private int flag;
        private int groupCount;
        private String groupId;
        /**
         * Primitive, so a record whose id was never set reads 0.
         */
        private int id;
        private String key;
        private int language;
        private int lockflag;
        private int lockuserid;
        private int mediaid;
        private int newssourceid;
        private int newstype;
        private String owerdept;
        private int owerdeptid;
        private String owner;
        private int ownerid;
        private int pagecategoryid;
        private String pagedate;
        private String pagename;
        private int pageno;
        private int pagestatflag;
        private String papercolor;
        private String paperlevel;
        private int presignflag;
        private int repeatFlag;
        private String selectValue;
        private String signedsuggestion;
        private String signer;
        private int signerid;
        private String startTime;
        private String subpage;
        private String tc;
        private String timeType;
        private String title;
        private int titlescid;
        private String transferpage;
        private int transferpageid;
        private String updatedatetime;
        private String uuid;
        private String wordFileName;
        private int wordcount;
        /**
         * The field the outer getFiles reads directly; it is reached here through getFiles and
         * setFiles, not through accessors named after it.
         */
        private List<DraftDetailsBean.DataBean.ListNewsFileBean> listNewsFile;
        /**
         * Raw text held as given; nothing in this class parses it.
         */
        private String json;
        private int original;

        /**
         * Returns the stored string unchanged, or null if never set.
         */
        public String getJson()
        {
            return json;
        }

        public void setJson(String json)
        {
            this.json = json;
        }

        public int getAuditerid()
        {
            return auditerid;
        }

        public void setAuditerid(int auditerid)
        {
            this.auditerid = auditerid;
        }

        public int getAuditflag()
        {
            return auditflag;
        }

        public void setAuditflag(int auditflag)
        {
            this.auditflag = auditflag;
        }

        /**
         * The value the outer getAuthor returns.
         */
        public String getAuthor()
        {
            return author;
        }

        public void setAuthor(String author)
        {
            this.author = author;
        }

        public String getAuthorid()
        {
            return authorid;
        }

        /**
         * Returns the stored int, 0 if it was never set.
         */
        public int getOriginal()
        {
            return original;
        }

        public void setOriginal(int original)
        {
            this.original = original;
        }

        public void setAuthorid(String authorid)
        {
            this.authorid = authorid;
        }

        /**
         * The outer getBodyHtml returns this value.
         */
        public String getBodyhtml()
        {
            return bodyhtml;
        }

        public void setBodyhtml(String bodyhtml)
        {
            this.bodyhtml = bodyhtml;
        }

        /**
         * Stored apart from bodyhtml; nothing here keeps the two in step, so setting one leaves
         * the other as it was.
         */
        public String getBodytext()
        {
            return bodytext;
        }

        public void setBodytext(String bodytext)
        {
            this.bodytext = bodytext;
        }

        public int getBodytextscid()
        {
            return bodytextscid;
        }

        public void setBodytextscid(int bodytextscid)
        {
            this.bodytextscid = bodytextscid;
        }

        public String getBodytrack()
        {
            return bodytrack;
        }

        public void setBodytrack(String bodytrack)
        {
            this.bodytrack = bodytrack;
        }

        public int getClueid()
        {
            return clueid;
        }

        public void setClueid(int clueid)
        {
            this.clueid = clueid;
        }

        public String getCreatedatetime()
        {
            return createdatetime;
        }

        public void setCreatedatetime(String createdatetime)
        {
            this.createdatetime = createdatetime;
        }

        public String getDatatext()
        {
            return datatext;
        }

        public void setDatatext(String datatext)
        {
            this.datatext = datatext;
        }

        public int getDbflag()
        {
            return dbflag;
        }

        public void setDbflag(int dbflag)
        {
            this.dbflag = dbflag;
        }

        public int getDeleteflag()
        {
            return deleteflag;
        }

        public void setDeleteflag(int deleteflag)
        {
            this.deleteflag = deleteflag;
        }

        public int getDeleteflaguserid()
        {
            return deleteflaguserid;
        }

        public void setDeleteflaguserid(int deleteflaguserid)
        {
            this.deleteflaguserid = deleteflaguserid;
        }

        public String getDeliver()
        {
            return deliver;
        }

        public void setDeliver(String deliver)
        {
            this.deliver = deliver;
        }

        public int getDeliverdeptid()
        {
            return deliverdeptid;
        }

        public void setDeliverdeptid(int deliverdeptid)
        {
            this.deliverdeptid = deliverdeptid;
        }

        public int getDeliverownerid()
        {
            return deliverownerid;
        }

        public void setDeliverownerid(int deliverownerid)
        {
            this.deliverownerid = deliverownerid;
        }

        public String getDigest()
        {
            return digest;
        }

        public void setDigest(String digest)
        {
            this.digest = digest;
        }

        /**
         * The outer getEditor returns this value.
         */
        public String getEditor()
        {
            return editor;
        }

        public void setEditor(String editor)
        {
            this.editor = editor;
        }

        public String getEndTime()
        {
            return endTime;
        }

        public void setEndTime(String endTime)
        {
            this.endTime = endTime;
        }

        public int getFiletypeaudio()
        {
            return filetypeaudio;
        }

        public void setFiletypeaudio(int filetypeaudio)
        {
            this.filetypeaudio = filetypeaudio;
        }

        public int getFiletypeimage()
        {
            return filetypeimage;
        }

        public void setFiletypeimage(int filetypeimage)
        {
            this.filetypeimage = filetypeimage;
        }

        public int getFiletypeother()
        {
            return filetypeother;
        }

        public void setFiletypeother(int filetypeother)
        {
            this.filetypeother = filetypeother;
        }

        public int getFiletypevedio()
        {
            return filetypevedio;
        }

        public void setFiletypevedio(int filetypevedio)
        {
            this.filetypevedio = filetypevedio;
        }

        public int getFlag()
        {
            return flag;
        }

        public void setFlag(int flag)
        {
            this.flag = flag;
        }

        public int getGroupCount()
        {
            return groupCount;
        }

        public void setGroupCount(int groupCount)
        {
            this.groupCount = groupCount;
        }

        public String getGroupId()
        {
            return groupId;
        }

        public void setGroupId(String groupId)
        {
            this.groupId = groupId;
        }

        /**
         * Returns 0 for a record whose id was never set.
         */
        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public String getKey()
        {
            return key;
        }

        public void setKey(String key)
        {
            this.key = key;
        }

        public int getLanguage()
        {
            return language;
        }

        public void setLanguage(int language)
        {
            this.language = language;
        }

        public int getLockflag()
        {
            return lockflag;
        }

        public void setLockflag(int lockflag)
        {
            this.lockflag = lockflag;
        }

        public int getLockuserid()
        {
            return lockuserid;
        }

        public void setLockuserid(int lockuserid)
        {
            this.lockuserid = lockuserid;
        }

        public int getMediaid()
        {
            return mediaid;
        }

        public void setMediaid(int mediaid)
        {
            this.mediaid = mediaid;
        }

        public int getNewssourceid()
        {
            return newssourceid;
        }

        public void setNewssourceid(int newssourceid)
        {
            this.newssourceid = newssourceid;
        }

        public int getNewstype()
        {
            return newstype;
        }

        public void setNewstype(int newstype)
        {
            this.newstype = newstype;
        }

        public String getOwerdept()
        {
            return owerdept;
        }

        public void setOwerdept(String owerdept)
        {
            this.owerdept = owerdept;
        }

        public int getOwerdeptid()
        {
            return owerdeptid;
        }

        public void setOwerdeptid(int owerdeptid)
        {
            this.owerdeptid = owerdeptid;
        }

        public String getOwner()
        {
            return owner;
        }

        public void setOwner(String owner)
        {
            this.owner = owner;
        }

        public int getOwnerid()
        {
            return ownerid;
        }

        public void setOwnerid(int ownerid)
        {
            this.ownerid = ownerid;
        }

        public int getPagecategoryid()
        {
            return pagecategoryid;
        }

        public void setPagecategoryid(int pagecategoryid)
        {
            this.pagecategoryid = pagecategoryid;
        }

        public String getPagedate()
        {
            return pagedate;
        }

        public void setPagedate(String pagedate)
        {
            this.pagedate = pagedate;
        }

        public String getPagename()
        {
            return pagename;
        }

        public void setPagename(String pagename)
        {
            this.pagename = pagename;
        }

        public int getPageno()
        {
            return pageno;
        }

        public void setPageno(int pageno)
        {
            this.pageno = pageno;
        }

        public int getPagestatflag()
        {
            return pagestatflag;
        }

        public void setPagestatflag(int pagestatflag)
        {
            this.pagestatflag = pagestatflag;
        }

        public String getPapercolor()
        {
            return papercolor;
        }

        public void setPapercolor(String papercolor)
        {
            this.papercolor = papercolor;
        }

        public String getPaperlevel()
        {
            return paperlevel;
        }

        public void setPaperlevel(String paperlevel)
        {
            this.paperlevel = paperlevel;
        }

        public int getPresignflag()
        {
            return presignflag;
        }

        public void setPresignflag(int presignflag)
        {
            this.presignflag = presignflag;
        }

        public int getRepeatFlag()
        {
            return repeatFlag;
        }

        public void setRepeatFlag(int repeatFlag)
        {
            this.repeatFlag = repeatFlag;
        }

        public String getSelectValue()
        {
            return selectValue;
        }

        public void setSelectValue(String selectValue)
        {
            this.selectValue = selectValue;
        }

        public String getSignedsuggestion()
        {
            return signedsuggestion;
        }

        public void setSignedsuggestion(String signedsuggestion)
        {
            this.signedsuggestion = signedsuggestion;
        }

        public String getSigner()
        {
            return signer;
        }

        public void setSigner(String signer)
        {
            this.signer = signer;
        }

        public int getSignerid()
        {
            return signerid;
        }

        public void setSignerid(int signerid)
        {
            this.signerid = signerid;
        }

        public String getStartTime()
        {
            return startTime;
        }

        public void setStartTime(String startTime)
        {
            this.startTime = startTime;
        }

        public String getSubpage()
        {
            return subpage;
        }

        public void setSubpage(String subpage)
        {
            this.subpage = subpage;
        }

        /**
         * Returns the stored string as is; this class gives it no further meaning.
         */
        public String getTc()
        {
            return tc;
        }

        public void setTc(String tc)
        {
            this.tc = tc;
        }

        public String getTimeType()
        {
            return timeType;
        }

        public void setTimeType(String timeType)
        {
            this.timeType = timeType;
        }

        /**
         * The outer getTitle returns this value, so a null here reaches the display as null.
         */
        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public int getTitlescid()
        {
            return titlescid;
        }

        public void setTitlescid(int titlescid)
        {
            this.titlescid = titlescid;
        }

        public String getTransferpage()
        {
            return transferpage;
        }

        public void setTransferpage(String transferpage)
        {
            this.transferpage = transferpage;
        }

        public int getTransferpageid()
        {
            return transferpageid;
        }

        public void setTransferpageid(int transferpageid)
        {
            this.transferpageid = transferpageid;
        }

        public String getUpdatedatetime()
        {
            return updatedatetime;
        }

        public void setUpdatedatetime(String updatedatetime)
        {
            this.updatedatetime = updatedatetime;
        }

        public String getUuid()
        {
            return uuid;
        }

        public void setUuid(String uuid)
        {
            this.uuid = uuid;
        }

        public String getWordFileName()
        {
            return wordFileName;
        }

        public void setWordFileName(String wordFileName)
        {
            this.wordFileName = wordFileName;
        }

        /**
         * Returns the stored count; nothing here derives it from bodytext, so it can differ from
         * the text's real length.
         */
        public int getWordcount()
        {
            return wordcount;
        }

        public void setWordcount(int wordcount)
        {
            this.wordcount = wordcount;
        }

        /**
         * Returns the list in listNewsFile, the same one the outer getFiles returns, or null if
         * none was set.
         */
        public List<DraftDetailsBean.DataBean.ListNewsFileBean> getFiles()
        {
            return listNewsFile;
        }

        /**
         * Writes listNewsFile, so after getData().setFiles(list) the outer getFiles returns that
         * same list. Passing null makes the outer getFiles return null.
         */
        public void setFiles(List<DraftDetailsBean.DataBean.ListNewsFileBean> listNewsFile)
        {
            this.listNewsFile = listNewsFile;
        }
    }
}
