/*
 * Serves a signature-capture workflow over one or more databases, each picked by index through
 * DatabaseManager. Queue rows are listed and turned into document value objects, a device claims
 * one, and sync later writes back the lines, photos, notes and signature the device captured.
 * getHeadVO builds each HmheadVO from the queue row's head, its detail and sales lines, the
 * contract's contact and the customer site. It also stores the database index in the value object,
 * so that pickDocument, sync and setQueueStatus reach the same EntityManager. The remaining
 * methods list and reserve single items, store device tracking points and read routes back for one
 * day.
 */
package ejb;

import entity.AndroidDevice;
import entity.AndroidDeviceRoute;
import entity.Chdetail;
import entity.Chead;
import entity.Cheadext;
import entity.Company;
import entity.Contact;
import entity.Cust;
import entity.Custsite;
import entity.CustsiteExt;
import entity.Hmdetail;
import entity.Hmhead;
import entity.Hmsale;
import entity.MobileReturn;
import entity.MobileReturnDetail;
import entity.MobileReturnDriverText;
import entity.MobileReturnImage;
import entity.MobileReturnSignature;
import entity.MobileReturnText;
import entity.MobileSalesDetail;
import entity.Pdesc;
import entity.SigcapConfig;
import entity.SigcapQueue;
import entity.Single;
import entity.dao.JpaPdescDao;
import entity.dao.PdescDao;
import entity.service.DocumentLineService;
import entity.service.HmheadService;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.apache.log4j.Logger;

import utils.GFMail;
import utils.ShitDataModel;
import utils.pdf;

import valueObject.HmdetailVO;
import valueObject.HmheadVO;
import valueObject.OffloadVO;
import valueObject.QueueIdVO;
import valueObject.RouteVO;
import valueObject.SyncTrackingVO;
import valueObject.SynchReturnImageVO;
import valueObject.SynchReturnTextVO;

@Stateless
@LocalBean
@Path("docservice")
public class DocumentService {
	

	private Logger					logger		= Logger.getLogger(this.getClass());
	/**
	 * Loaded by sync from row 1 of SigcapConfig before buildSubjectString and the mail setup read
	 * it, so those two depend on sync having set it first.
	 */
	private SigcapConfig			cfg;
	/**
	 * Rebuilt on every sync call and sent only after the stamped PDF name is known.
	 */
	private GFMail					gfmail		= null;

	@EJB GeneralService				generalSvc	= null;
	@EJB CustomerService			customerSvc = null;
	@EJB
	RetrieveEmailAddress			retrieveEmailAddress;
	@EJB
	PhysicalReturns					physicalReturns;
    @EJB DatabaseManager            dbManager;

    public List<HmheadVO> getSignatureDocs() {
		HmheadVO hvo = null;
		
		// Reads only database 0 and skips the cache, so rows whose status was just changed by
		// pickDocument or setQueueStatus are seen as they are now.
		Query q = dbManager.getEntityManager(0).createNamedQuery("SigcapQueue.findReadyForSignature").setHint("eclipselink.cache-usage", "DoNotCheckCache");
		
		List<SigcapQueue> data = q.getResultList();
		
		List<HmheadVO> docs = new ArrayList<HmheadVO>();
		
		logger.debug(data.size()+" docs returned for signature");
		
		Iterator<SigcapQueue> queueIterator = data.iterator();
		while (queueIterator.hasNext()) {
			SigcapQueue queueItem = queueIterator.next();
			hvo = this.getHeadVO(queueItem, 0);
			docs.add(hvo);
		}
		return docs;
	}

    /**
     * Returns every ready queue row for the device on every database, each tagged with its
     * database index. For example, with two databases that both hold queue id 7, the result has
     * two entries: (7, db 0) and (7, db 1).
     */
    public List<QueueIdVO> getSigcapQueueIdsForDevice(Integer deviceId) {
        List<QueueIdVO> sigcapQueueIdsForDevice = new ArrayList<>();
        for (int i = 0; i < dbManager.getNumberOfDatabases(); ++i) {
            List<SigcapQueue> data = this.getSigcapQueueForDevice(deviceId, i);
            for (SigcapQueue sigcapQueue: data) {
                QueueIdVO qvo = new QueueIdVO();
                qvo.setId(sigcapQueue.getId());
                qvo.setDb(i);
                sigcapQueueIdsForDevice.add(qvo);
            }
        }
        return sigcapQueueIdsForDevice;
    }

    private List<SigcapQueue> getSigcapQueueForDevice(Integer deviceId, int db) {
        Query nq = dbManager.getEntityManager(db).createNamedQuery("SigcapQueue.findReadyByDeviceExcludeDepotExcludeUnassigned");
        nq.setParameter("deviceId", deviceId);
        return nq.getResultList();
    }

    /**
     * The id and database index must come together from getSigcapQueueIdsForDevice, because queue
     * ids are only unique within one database; getSingleResult throws if the id has no row there.
     */
    public HmheadVO getDocForSigcapQueueId(QueueIdVO sigcapQueueId) {
        Query nq = dbManager.getEntityManager(sigcapQueueId.getDb()).createNamedQuery("SigcapQueue.findById");
        nq.setParameter("queueId", sigcapQueueId.getId());
        SigcapQueue sigcapQueue = (SigcapQueue)nq.getSingleResult();
        return this.getHeadVO(sigcapQueue, sigcapQueueId.getDb());
    }

    /**
     * Same per-database walk as getSigcapQueueIdsForDevice, but builds the full value object for
     * each row, including the PDF bytes, so it costs much more per document.
     */
    public List<HmheadVO> getDocsForDevice(Integer deviceId) {
        HmheadVO hvo = null;
        List<HmheadVO> docs = new ArrayList<>();
        for (int i = 0; i < dbManager.getNumberOfDatabases(); ++i) {
            List<SigcapQueue> data = this.getSigcapQueueForDevice(deviceId, i);
            logger.debug("Looking for device ID: " + deviceId + " on database " + i);
            logger.debug(data.size() + " docs returned");
            Iterator<SigcapQueue> queueIterator = data.iterator();
            while (queueIterator.hasNext()) {
                SigcapQueue queueItem = queueIterator.next();
                hvo = getHeadVO(queueItem, i);
                // Documents without any detail lines are skipped
                if (hvo.getDetails().size() != 0) {
                    docs.add(hvo);
                }
            }
        }
        return docs;
    }

    public String getDeviceNameForQueueId(QueueIdVO queueId) {
        Query nq = dbManager.getEntityManager(queueId.getDb()).createNamedQuery("SigcapQueue.findById");
        nq.setParameter("queueId", queueId.getId());
        // Bypasses the shared cache so a device just assigned by pickDocument is reported.
        nq.setHint("javax.persistence.cache.retrieveMode", "BYPASS");
        SigcapQueue data = (SigcapQueue)nq.getSingleResult();
        if (data != null) {
            logger.debug(data.getId() + " docs returned");
        }
        // An unassigned queue row yields an empty string, not null.
        if (data.getAndroidDevice() == null) {
            return "";
        } else {
            return data.getAndroidDevice().getDeviceName();
        }
    }

	/**
	 * Walks the head's hire lines, then its sales lines, and takes contact and site details from
	 * the first contract that resolves to a customer site. Until a site is found, each line
	 * overwrites the contact and the fallback address. The "N/A" strings and zero coordinates
	 * remain when no line supplies anything. A siteId of 0 is later read by createOrUpdateSite as
	 * meaning no site exists yet.
	 */
	private HmheadVO getHeadVO(SigcapQueue queueItem, Integer db) {
		ArrayList<SynchReturnImageVO>	photos			= new ArrayList<SynchReturnImageVO>();
		ArrayList<SynchReturnTextVO>	notes			= new ArrayList<SynchReturnTextVO>();
		Boolean							haveSite		= new Boolean(false);
		String							contactPhone	= "N/A";
		String							contactName		= "N/A";
		String							contactEmail	= "N/A";
		String							siteDescription	= "N/A";
		String							sitePhone		= "N/A";
		BigDecimal						siteLat			= new BigDecimal("0.0");
		BigDecimal						siteLng			= new BigDecimal("0.0");
		int								siteId			= 0;

		Hmhead head = queueItem.getHmhead();
        Contact contact = null;
		Custsite site = null;

		ArrayList<HmdetailVO> detList = new ArrayList<HmdetailVO>();
		Iterator<Hmdetail> detailIterator = head.getHmdetails().iterator();
		while (detailIterator.hasNext()) {
			Hmdetail hmdetail = detailIterator.next();
			HmdetailVO detVO = new HmdetailVO(hmdetail.getId(), hmdetail.getQty(), hmdetail.getPdescBean().getDesc1(), hmdetail.getReg(), hmdetail.getPdescBean().getCod(), hmdetail.getPdescBean().getId());
			detVO.setPlantType(hmdetail.getPdescBean().getTyp());
			detVO.setHmdetailId(hmdetail.getId());
			// Defaults to an empty serial, so only plant of type "S" that has a matching single
			// row carries a real serial number and singles id.
			detVO.setSerialNo(""); 
			if (hmdetail.getPdescBean().getTyp().equals("S")) {
				Single sing = ShitDataModel.getSingle(dbManager.getEntityManager(db), hmdetail);
				if (sing != null) {
					detVO.setSerialNo(sing.getSerialNo());
					detVO.setSinglesId(sing.getId());
				}
			}
			detVO.setContract(hmdetail.getCheadBean().getId().getContract());
			Chdetail chdet = ShitDataModel.getChdetail(dbManager.getEntityManager(db), hmdetail);
			// A missing contract line is logged and recorded as chdetail id 0 rather than failing
			// the whole document.
			if (chdet == null) {
				logger.warn("No contract detail line for hmdetail id "+hmdetail.getId()+" - ignored");
				detVO.setChdetailId(0);
			} else {
				detVO.setChdetailId(chdet.getId());
			}
			detList.add(detVO);
			// Once haveSite is true, later lines no longer change the contact or site, so the
			// first line with a resolvable site decides them.
			if (haveSite.booleanValue() == false) {
				Chead contract = hmdetail.getCheadBean();
                Cheadext cheadExt = contract.getCheadExtension();
                if (cheadExt != null) {
                    Contact cheadContact = cheadExt.getContactBean();
                    if (cheadContact != null) {
                        contactPhone = cheadContact.getPhone();
                        contactName = cheadContact.getNam();
                        contactEmail = cheadContact.getEmail();
                    }
                }
				site = ShitDataModel.getCustsite(dbManager.getEntityManager(db), contract);
				if (site != null) {
					sitePhone = site.getPhone();
					siteDescription = getSiteDescription(site);
					CustsiteExt nav = site.getSiteNav();
					if (nav != null) {
						siteLat = nav.getLat();
						siteLng = nav.getLng();
					}
					siteId = site.getId();
					haveSite = true;
				} else {
					sitePhone = "N/A";
					// Fallback when the contract has no site: the customer's four address lines
					// joined with carriage returns, each null line shown as a single space.
					// buildSubjectString later turns those returns into commas.
					siteDescription = Objects.toString(head.getCustBean().getAdd1(), " ") + '\r' + 
							Objects.toString(head.getCustBean().getAdd2(), " ") + '\r' + 
							Objects.toString(head.getCustBean().getAdd3(), " ") + '\r' +
							Objects.toString(head.getCustBean().getAdd4(), " ");
				}
			}
		}

		// We may also have Sales
		Iterator<Hmsale> salesIterator = head.getHmsales().iterator();
		while (salesIterator.hasNext()) {
			Hmsale hms = salesIterator.next();
			// Sales lines are marked with plant type "C" and carry the Hmsale id in the hmdetailId
			// slot; sync relies on both to write them as MobileSalesDetail rather than
			// MobileReturnDetail.
			HmdetailVO hmd = new HmdetailVO();
			hmd.setPlantType("C");
			hmd.setPlantCode(hms.getProductBean().getCod());
			hmd.setPdesc(hms.getProductBean().getDescription());
			hmd.setQty(hms.getQty());
			hmd.setHmdetailId(hms.getId());
			detList.add(hmd);
			if (haveSite.booleanValue() == false) {
				Chead contract = hms.getCheadBean();
				site = ShitDataModel.getCustsite(dbManager.getEntityManager(db), contract);
                Contact cheadContact = null;
				// Unlike the hire-line branch, this one checks the contract itself for null before
				// reading its extension.
				if (contract != null && contract.getCheadExtension() != null) {
					cheadContact = contract.getCheadExtension().getContactBean();
				}
				if (cheadContact != null) {
					contactPhone = cheadContact.getPhone();
					contactName = cheadContact.getNam();
					contactEmail = cheadContact.getEmail();
				}
				if (site != null) {
					sitePhone = site.getPhone();
					siteDescription = getSiteDescription(site);
					CustsiteExt nav = site.getSiteNav();
					if (nav != null) {
						siteLat = nav.getLat();
						siteLng = nav.getLng();
					}
					siteId = site.getId();
					haveSite = true;
				} else {
					sitePhone = "N/A";
					siteDescription = Objects.toString(head.getCustBean().getAdd1(), " ") + '\r' + 
							Objects.toString(head.getCustBean().getAdd2(), " ") + '\r' + 
							Objects.toString(head.getCustBean().getAdd3(), " ") + '\r' +
							Objects.toString(head.getCustBean().getAdd4(), " ");
				}
			}
		}
		// Blank address lines are replaced with a single space on the customer entity itself
		// before it is copied into the value object, so the VO never receives null address fields.
		if (head.getCustBean().getAdd1() == null) {
			head.getCustBean().setAdd1(" ");
		}
		if (head.getCustBean().getAdd2() == null) {
			head.getCustBean().setAdd2(" ");
		}
		if (head.getCustBean().getAdd3() == null) {
			head.getCustBean().setAdd3(" ");
		}
		if (head.getCustBean().getAdd4() == null) {
			head.getCustBean().setAdd4(" ");
		}
		HmheadVO hvo = new HmheadVO(head.getId(), head.getCustBean().getDepot(), head.getCustBean().getCod(), head.getCustBean().getNam(), 
				head.getCustBean().getAdd1(), 
				head.getCustBean().getAdd2(), 
				head.getCustBean().getAdd3(), 
				head.getCustBean().getAdd4(), 
				contactName,
				contactPhone, 
				contactEmail, siteDescription, sitePhone, queueItem.getFilename(),
				head.getDocType(), 
				Integer.toString(head.getDocNumber().intValue()), detList, queueItem.getId(), db);

		// If the PDF cannot be read, the trace is printed and the document is still returned
		// without PDF bytes.
		try {
			hvo.setPdf(pdf.getIcePDF(queueItem.getFilename()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Photos and notes start empty; the device fills them in before the VO comes back through
		// sync.
		hvo.setPhotos(photos);
		hvo.setNotes(notes);
		hvo.setHmheadId(head.getId());
		hvo.setSiteId(siteId);
		hvo.setLat(siteLat);
		hvo.setLng(siteLng);
		hvo.setNewContactCaptured(false);

		if (queueItem.getAndroidDevice() != null) {
			hvo.setDeviceName(queueItem.getAndroidDevice().getDeviceName());
			hvo.setAssigned(true);
		} else {
			hvo.setAssigned(false);
		}

		return (hvo);
	}

	/**
	 * Optional site description line, then the four address lines, all separated by "\n". String
	 * concatenation renders a null address line as the text "null".
	 */
	private String getSiteDescription(Custsite site) {
		StringBuilder siteDescription = this.getSiteDescriptionStringBuilder(site);
		siteDescription.append(
                site.getAdd1() + "\n" +
                site.getAdd2() + "\n" +
                site.getAdd3() + "\n" +
                site.getAdd4()
        );
		return siteDescription.toString();
	}

	private StringBuilder getSiteDescriptionStringBuilder(Custsite site) {
		if (site.getDescription() == null) {
			return new StringBuilder();
		}
		if (site.getDescription().equals(site.getAdd1())) {
			return new StringBuilder();
		}
		return new StringBuilder(site.getDescription() + "\n");
	}

	/**
	 * Claims a ready queue row (status 0) for a device by moving it to status 1. A second claim
	 * sees the non-zero status and gets false, and an unknown id also gives false.
	 */
	public Boolean pickDocument(Integer sigcapId, Integer deviceId, Integer db) {
		SigcapQueue sq = dbManager.getEntityManager(db).find(SigcapQueue.class, sigcapId);
		if (sq == null) {
			logger.error("Sigcap queue for id " + sigcapId + " not found");
			return false;
		}
		if (sq.getStatus() != 0) {
			logger.debug("Sigcap Queue " + sigcapId + " non zero status - looks like it is already picked");
			return false;
		}
		sq.setStatus(1);
		sq.setDeviceId(deviceId);
		dbManager.getEntityManager(db).persist(sq);
		logger.info("Sigcap Queue "+sigcapId+" assigned to device id "+deviceId);
		return true;
	}
	@PostConstruct
	private void startUp() {
		logger.info("Signature Service Started");
	}
	
	/**
	 * getSingleResult throws when no device, or more than one, has this name; sync lets that
	 * exception escape.
	 */
	private AndroidDevice getDevice(String deviceName, Integer db) {
		logger.debug("The device name is: " + deviceName);
		Query q = dbManager.getEntityManager(db).createNamedQuery("AndroidDevice.findByDeviceName").setParameter("devName", deviceName)
				.setHint("eclipselink.cache-usage", "DoNotCheckCache");
		return (AndroidDevice) q.getSingleResult();

	}

	/**
	 * A queue id that does not exist is only logged at debug level and otherwise ignored;
	 * setNoteFlags below follows the same rule.
	 */
	public void setQueueStatus(int qid, int stat, int db) {
		logger.debug("**** Setting status to " + stat + " for queue id " + qid);
		SigcapQueue sq = dbManager.getEntityManager(db).find(SigcapQueue.class, qid);
		if (sq != null) {
			sq.setStatus(stat);
			dbManager.getEntityManager(db).persist(sq);
		} else {
			logger.debug("**** EXCEPTION ( null sq ) Setting status to " + stat + " for queue id " + qid);
		}
	}

	public void setNoteFlags(int qid, Boolean customerFlag, Boolean driverFlag, Integer db) {
		logger.debug("**** Setting customer flag to " + customerFlag + " and driver flag to " + driverFlag + " for queue id " + qid + " on database " + db);
		SigcapQueue sq = dbManager.getEntityManager(db).find(SigcapQueue.class, qid);
		if (sq != null) {
			sq.setCustomerException(customerFlag);
			sq.setDriverException(driverFlag);
			dbManager.getEntityManager(db).persist(sq);
		} else {
			logger.debug("**** EXCEPTION ( null sq ) Setting customer flag to " + customerFlag + " and driver flag to " + driverFlag + " for queue id " + qid);
		}
	}

	/**
	 * Order matters here. The config and device are loaded first, then the mail is prepared. The
	 * MobileReturn is persisted and flushed before its detail, image, text and signature children
	 * are attached. The PDF is stamped next, then the site and queue status are updated, and the
	 * email goes last. The method returns true whenever it completes; failures before the email
	 * step are thrown.
	 */
	public Boolean sync(HmheadVO retn) {
		Boolean customerNoteFlag = false;
		Boolean driverNoteFlag = false;
		logger.debug("Synching HmHeadVO");
		MobileReturn mr = new MobileReturn();
		cfg = dbManager.getEntityManager(retn.getDb()).find(SigcapConfig.class, 1);
		if (cfg == null) {
			logger.fatal("No sigcap_config table on the database");
		}
		logger.info("Getting AndroidDevice");
		AndroidDevice theDevice = this.getDevice(retn.getDeviceName(), retn.getDb());
		mr.setDeviceId(theDevice.getId());
		mr.setHmheadId(retn.getHmheadId());
		mr.setStatusId(0);
		logger.info("Got AndroidDevice");
		logger.info("Handle Email settings");
		String subject = buildSubjectString(retn);
		// The address lookup needs this EntityManager set before getToEmailAddress is called on
		// the next statement.
		retrieveEmailAddress.setEm(dbManager.getEntityManager(retn.getDb()));
		gfmail = new GFMail(cfg.getEmailBcc(),
				retrieveEmailAddress.getToEmailAddress(retn), 
                subject, cfg.getEmailBody());
		logger.info("Email Settings Done");
		logger.info("getting picArray");
		SynchReturnImageVO[] picArray = new SynchReturnImageVO[retn.getPhotos().size()];
		logger.info("Got picArray");

		logger.info("SynchReturnText");
		// First Note -- We may not have a customer note
		SynchReturnTextVO pdfText = null;

		mr.setPdfFilename(retn.getFileName());
		// Flushing here sends the return header to the database before any child rows are
		// persisted and linked to it.
		dbManager.getEntityManager(retn.getDb()).persist(mr);
		dbManager.getEntityManager(retn.getDb()).flush();
		logger.info("Persisted SynchReturnText");

		Iterator<HmdetailVO> detIter = retn.getDetails().iterator();
		logger.info("Process Sale lines");
		while (detIter.hasNext()) {
			HmdetailVO hmd = detIter.next();
			// "C" marks a sales line built by getHeadVO, whose hmdetailId holds the Hmsale id;
			// every other plant type is treated as a returned hire line.
			if (hmd.getPlantType().equals("C")) {
				MobileSalesDetail msd = new MobileSalesDetail();
				msd.setHmsalesId(hmd.getHmdetailId());
				msd.setQty(hmd.getQty().intValue());
				dbManager.getEntityManager(retn.getDb()).persist(msd);
				mr.addSalesDetail(msd);
			} else {
				MobileReturnDetail mrd = new MobileReturnDetail();
				mrd.setHmdetailId(hmd.getHmdetailId());
				mrd.setQty(hmd.getQty().intValue());
				dbManager.getEntityManager(retn.getDb()).persist(mrd);
				mr.addReturnDetail(mrd);
			}
		}
		logger.info("Processed Sale lines");
		logger.info("SynchReturnImages ");
		Iterator<SynchReturnImageVO> imgIter = retn.getPhotos().iterator();
		int photoNumber = 0;
		// Each photo is saved to disk under its position index, so the first photo becomes
		// ...-P0.jpg and the second ...-P1.jpg, and is also kept in picArray for stamping.
		while (imgIter.hasNext()) {
			SynchReturnImageVO sri = imgIter.next();
			MobileReturnImage mri = new MobileReturnImage();
			picArray[photoNumber] = sri;
			mri.setPhotoFilename(this.savePhoto(sri.getPhoto(), retn.getFileName(), photoNumber));
			dbManager.getEntityManager(retn.getDb()).persist(mri);
			mr.addReturnImage(mri);
			photoNumber++;
		}
		logger.info("SynchReturnImages successfull");
		logger.info("SynchReturnText customer note");
		SynchReturnTextVO customerNote = retn.getCustomerNote();
		int noteNumber = 0;
		if (customerNote != null) {
			MobileReturnText mrt = new MobileReturnText();
			// Only the customer note is passed to the PDF stamper; the driver note is stored but
			// not printed.
			pdfText = customerNote;
			mrt.setNote(customerNote.getNote());
			dbManager.getEntityManager(retn.getDb()).persist(mrt);
			mr.addReturnText(mrt);
			noteNumber++;
			customerNoteFlag = true;
		}
		logger.info("SynchReturnText successfull");
		logger.info("SynchReturnText driver note");
		SynchReturnTextVO driverNote = retn.getDriverNote();
		if (driverNote != null) {
			MobileReturnDriverText mrt = new MobileReturnDriverText();
			mrt.setNote(driverNote.getNote());
			dbManager.getEntityManager(retn.getDb()).persist(mrt);
			mr.addReturnDriverText(mrt);
			driverNoteFlag = true;
		}
		logger.info("SynchReturnText dirver note successful");

		String fname = null;
		logger.info("StampAndAddPhotos");
        // The first photo is passed separately as the lead image; with no photos an empty array is
        // sent instead.
        byte[] photo = new byte[0];
        if (picArray.length > 0) {
            SynchReturnImageVO img = picArray[0];
            photo = img.getPhoto();
        }
		try {
			fname = pdf.stampAndAddPhotos(retn.getFileName(), 
                    photo,
                    retn.getSignature(), 
                    picArray, 
                    pdfText, 
					retn.getLat(), 
                    retn.getLng(),
					retn.getSignatureTime(), 
                    theDevice, 
                    cfg, 
                    retn.getContactName());
		} catch (IOException e) {
			throw new EJBException(e);
		}
		logger.info("StampAndAddPhotos successfull");

		logger.info("StoreSignatureBackup");
		// The stamper returns the literal "NullSignature" when there is nothing to sign. In that
		// case no signature row is stored, and further down no email is sent.
		if (!fname.equals("NullSignature")) {
			MobileReturnSignature mrSignature = new MobileReturnSignature();
			mrSignature.setLat(retn.getLat());
			mrSignature.setLng(retn.getLng());
			mrSignature.setSignatureTime(retn.getSignatureTime());
			mrSignature.setSignature(retn.getSignature());
			//relationship joins
			mrSignature.setMobileReturn(mr);
			mr.setMobileReturnSignature(mrSignature);
			dbManager.getEntityManager(retn.getDb()).persist(mrSignature);
		}
		logger.info("StoreSignatureBackup successfull");
		dbManager.getEntityManager(retn.getDb()).persist(mr);

		logger.info("Updateing site details");
		// Only devices flagged mobile = 1 may create sites or move site coordinates.
		if (theDevice.getMobile().intValue() == 1)
			this.createOrUpdateSite(retn);
		logger.info("Site details updated");

		logger.info("Updating queue status");

		// Return documents from a mobile device end at status 3; every other combination ends at
		// status 4.
		if (retn.getDocType().intValue() == HmheadService.RETURN) {
			if (theDevice.getMobile().intValue() == 1)
				this.setQueueStatus(retn.getQueueId(), 3, retn.getDb());
			else
				this.setQueueStatus(retn.getQueueId(), 4, retn.getDb());
		} else {
			this.setQueueStatus(retn.getQueueId(), 4, retn.getDb());
		}
		logger.info("Queue status updated");
		logger.info("set note flags");

		this.setNoteFlags(retn.getQueueId(), customerNoteFlag, driverNoteFlag, retn.getDb());

		logger.info("Note log");

		logger.info("Null Signature");
		if (!fname.equals("NullSignature")) {
			// Mail errors are logged and swallowed, so a failed send does not undo the stored
			// return or the queue status.
			try {
				gfmail.attachFile(fname);
				gfmail.blindCopyTo(cfg.getEmailBcc());
				generalSvc.sendMail(gfmail);
			} catch (Exception e) {
				logger.error("Email Failed to Send", e);
			}
		}
		logger.info("Null signature success");
		return new Boolean(true);
	}

	/**
	 * Requires cfg to be loaded, which sync does first. For example, customer "ACME " at site
	 * "Unit 1\rHigh St" with doc type 2 and ref "123 " gives the configured leader followed by
	 * "ACME, Site: Unit 1,High St, Return , Document Ref: 123".
	 */
	private String buildSubjectString(HmheadVO hvo) {
		StringBuffer subject = new StringBuffer();
		subject.append(cfg.getEmailSubjectLeader());
        int moveType = hvo.getDocType();
        String docDescription = "";
        switch(moveType) {
            case 1: docDescription =  "Contract"; break;
            case 2: docDescription =  "Return"; break;
            case 3: docDescription =  "Delivery"; break;
            case 4: docDescription =  "Changeover"; break;
            case 5: docDescription =  "Adjustment"; break;
            case 6: docDescription =  "Deletion"; break;
            case 7: docDescription =  "Off Hire"; break;
            default: docDescription = "Undefined";
        }
        subject.append(hvo.getCustName().trim())
				.append(", Site: ")
				.append(hvo.getSiteName())
				.append(", " + docDescription + " ")
				.append(", Document Ref: ")
				.append(hvo.getDocumentRef().trim());
		return this.replaceNewLinesWithComma(subject.toString());
	}

	private String replaceNewLinesWithComma(String text) {
		// Treats a "\r\n" pair as one break, so "a\r\nb\rc" becomes "a,b,c" rather than "a,,b,c".
		return text.replaceAll("\r\n|[\r\n]", ",");
	}

	// Writes the photo next to the pdf as <name>-P<number>.jpg and returns that path
	private String savePhoto(byte[] photo, String filename, int photoNumber) {
		// Only the first ".pdf" is replaced, and the match is case-sensitive. For example,
		// "/docs/X12.pdf" with photo 3 gives "/docs/X12-P3.jpg". A name without ".pdf" just gets
		// the number and ".jpg" appended.
		Pattern patt = Pattern.compile("\\.pdf");
        Matcher mat = patt.matcher(filename);
		String photofile = mat.replaceFirst("-P");
		logger.debug("Photo file: " + photofile);
		// The "###" pattern adds no zero padding, so photo 12 is written as "12".
		NumberFormat formatter = new DecimalFormat("###");
		String output = photofile.trim() + formatter.format(photoNumber) + ".jpg";
		try (FileOutputStream fos = new FileOutputStream(output)) {
			fos.write(photo);
		} catch (FileNotFoundException e) {
			throw new EJBException(e);
		} catch (IOException e) {
			throw new EJBException(e);
		}
		return output;
	}

	public void physicalReturns(OffloadVO contentsOfTruck) {
		physicalReturns.process(contentsOfTruck);
	}

	/**
	 * A siteId of 0 means getHeadVO found no site. In that case a site is created for the customer
	 * from the VO's site name and coordinates, and every contract reached through the head's
	 * detail lines is repointed to it. Otherwise only the existing site's coordinates are updated.
	 */
	private void createOrUpdateSite(HmheadVO hmh) {
		if (hmh.getSiteId().equals(0)) { // create a new site for customer
			customerSvc.setEm(dbManager.getEntityManager(hmh.getDb()));
			Cust cust = customerSvc.getCustomerByCompoundKey(hmh.getCustDepot(), hmh.getCustAccount());
			Custsite site = customerSvc.createSite(cust.getId(), hmh.getSiteName(), " ");
			customerSvc.updateSiteCoordinates(site.getId(), hmh.getLat(), hmh.getLng());

			Hmhead hmhEntity = dbManager.getEntityManager(hmh.getDb()).find(Hmhead.class, hmh.getHmheadId());
			Iterator<Hmdetail> hmhIter = hmhEntity.getHmdetails().iterator();
			while (hmhIter.hasNext()) {
				Hmdetail hmdetEntity = hmhIter.next();
				Chdetail chdetEntity = ShitDataModel.getChdetail(dbManager.getEntityManager(hmh.getDb()), hmdetEntity);
				if (chdetEntity != null) {
					Chead cheadEntity = chdetEntity.getChead();
					cheadEntity.setSite(site.getSite());
					dbManager.getEntityManager(hmh.getDb()).persist(cheadEntity);
				}
			}
		} else {
			// No latitude means nothing to store.
			if (hmh.getLat() == null)
				return;

			// Skips the update when both coordinates are exactly zero, the value getHeadVO uses
			// when no position was known. A zero latitude with a null longitude still goes
			// through.
			if (hmh.getLat().signum() == 0 && hmh.getLng() != null && hmh.getLng().signum() == 0)
				return;
			customerSvc.setEm(dbManager.getEntityManager(hmh.getDb()));
			customerSvc.updateSiteCoordinates(hmh.getSiteId(), hmh.getLat(), hmh.getLng());
		}
	}

	/**
	 * Resolves the product code to its id and delegates, so both overloads apply the same filters.
	 */
	public List<HmdetailVO> availableSingles(String pdescCode, Integer depotNumber, int db) {
		PdescDao dao = new JpaPdescDao();
		dao.setEntityManager(dbManager.getEntityManager(db));
		Pdesc pdesc = dao.findByPdescCode(pdescCode);
		return availableSingles(pdesc.getId(), depotNumber, db);
	}

	public List<HmdetailVO> availableSingles(Integer pdesc_id, Integer depotNumber, int db) {
		ArrayList<HmdetailVO> singles = new ArrayList<HmdetailVO>();
		Pdesc pdesc = dbManager.getEntityManager(db).find(Pdesc.class, pdesc_id);
		Iterator<Single> iter = pdesc.getSingles().iterator();
		while (iter.hasNext()) {
			Single sing = iter.next();
			// Keeps only singles in the requested depot with PLANT_AVAILABLE status; each rejected
			// single is logged at error level.
			if (!Objects.equals(sing.getDepot(), depotNumber)) {
				logger.error("Fail depot match");
				continue;
			}
			if (sing.getStat().intValue() != DocumentLineService.PLANT_AVAILABLE) {
				logger.error("Fail status match");
				continue;
			}
			// Result lines use id 0 and quantity 1, one entry per available single.
			HmdetailVO det = new HmdetailVO();
			det.setId(0);
			det.setSinglesId(sing.getId());
			det.setQty(new BigDecimal(1));
			det.setPdesc(pdesc.getDesc1());
			det.setReg(sing.getCod());
			det.setPlantCode(pdesc.getCod());
			det.setSerialNo(sing.getSerialNo());
			singles.add(det);
		}
		return singles;
	}

	/**
	 * All three rows are looked up before anything changes, so a missing id returns false with
	 * nothing written. On success the single's code is copied into the registration field of both
	 * lines, and the single is marked on hire.
	 */
	public Boolean specifySingleItem(Integer single_id, Integer chdetail_id, Integer hmdetail_id, Integer db) {
		Single sing = dbManager.getEntityManager(db).find(Single.class, single_id);
		if (sing == null) {
			logger.error("Id " + single_id + " not found on singles table while attempting update of chdetail");
			return false;
		}
		Chdetail chdetail = dbManager.getEntityManager(db).find(Chdetail.class, chdetail_id);
		if (chdetail == null) {
			logger.error("Id " + chdetail_id + " not found on chdetail table while attempting update of chdetail");
			return false;
		}
		Hmdetail hmdetail = dbManager.getEntityManager(db).find(Hmdetail.class, hmdetail_id);
		if (hmdetail == null) {
			logger.error("Id " + hmdetail_id + " not found on hmdetail table while attempting update of chdetail");
			return false;
		}
		chdetail.setReg(sing.getCod());
		sing.setStat(DocumentLineService.PLANT_ON_HIRE);
		hmdetail.setReg(sing.getCod());
		dbManager.getEntityManager(db).persist(chdetail);
		dbManager.getEntityManager(db).persist(hmdetail);		
		dbManager.getEntityManager(db).persist(sing);
		
		return true;
	}

	/**
	 * Returns queue rows 1 and 2 to status 0 so they appear again as ready for signature.
	 */
	public void setUpTest(int db) {
		logger.info("*********************** TEST SETUP CALLED ****************************");
		SigcapQueue sq = null;
		sq = dbManager.getEntityManager(db).find(SigcapQueue.class, 1);
		sq.setStatus(0);
		sq = dbManager.getEntityManager(db).find(SigcapQueue.class, 2);
		sq.setStatus(0);
		dbManager.getEntityManager(db).persist(sq);
		dbManager.getEntityManager(db).flush();
	}

	/**
	 * Tracking rows always go to database 0. The device's millisecond epoch timestamp becomes a
	 * SQL timestamp, so 1000 maps to one second after the epoch.
	 */
	public Boolean syncTracking(SyncTrackingVO tvo) {
		AndroidDevice dvc = dbManager.getEntityManager(0).find(AndroidDevice.class, tvo.getDevice_id());
		if (dvc == null) {
			logger.error("Sync Tracking Error: device for id " + tvo.getDevice_id() + " not found");
			return false;
		}

		AndroidDeviceRoute route = new AndroidDeviceRoute();
		route.setAndroidDeviceId(tvo.getDevice_id());
		route.setLat(tvo.getLat());
		route.setLng(tvo.getLng());
		Timestamp tstamp = new java.sql.Timestamp(tvo.getTracking_timestamp().longValue());
		route.setTrackingTimestamp(tstamp);
		try {
			dbManager.getEntityManager(0).persist(route);
		} catch (Exception e) {
			logger.error("Error synchronizing tracking details for device id: " + tvo.getDevice_id() + " " + e.getMessage());
			return false;
        }
		return true;
	}

	/**
	 * forDate must be in yyyy-MM-dd form; it is widened to the whole day from 00:00:00 to 23:59:59
	 * and read from database 0. A date that does not parse is rethrown as
	 * IllegalArgumentException.
	 */
	public List<RouteVO> getRouteForDeviceAndDate(Integer id, String forDate) {

		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String fromString = forDate + " 00:00:00";
		String toString = forDate + " 23:59:59";
		Date fromDate = null;
		Date toDate = null;
		try {
			fromDate = formatter.parse(fromString);
			toDate = formatter.parse(toString);
		} catch (ParseException e) {
			logger.error("Error getting route for device: " + e.getMessage());
			throw new IllegalArgumentException(e);
		}

		Query q = dbManager.getEntityManager(0).createNamedQuery("AndroidDevice.findByDeviceAndDate");
		q.setParameter("deviceId", id);
		q.setParameter("fromTime", fromDate);
		q.setParameter("toTime", toDate);

		List<AndroidDeviceRoute> route = q.getResultList();
		List<RouteVO> listvo = new ArrayList<>();

		Iterator<AndroidDeviceRoute> iterator = route.iterator();
		while (iterator.hasNext()) {
			AndroidDeviceRoute routeItem = iterator.next();
			RouteVO rvo = new RouteVO();
			rvo.setId(routeItem.getId());
			rvo.setStamp(routeItem.getTrackingTimestamp());
			rvo.setLat(routeItem.getLat());
			rvo.setLng(routeItem.getLng());
			listvo.add(rvo);
		}

		return listvo;
	}

	/**
	 * HTTP GET on docservice/testMultiple/{num} returns the name of company 1 on database num,
	 * which confirms that each database index reaches its own data.
	 */
	@GET
	@Path("testMultiple/{num}")
	public String testMultiple(@PathParam("num") int num) {
		EntityManager em = dbManager.getEntityManager(num);
		Company co = em.find(Company.class, 1);
		return co.getNam();
	}
	
	
}
