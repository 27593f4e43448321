/*
 * Exposes counter document operations as container-managed transactional calls. Each method wraps
 * the shared "Together" entity manager in a DCSCache, sets the caller's login on it, and delegates
 * to CounterDocumentService, so that work joins the method's transaction. Creation and PDF mailing
 * require a transaction; single-document and customer loads join one only if present;
 * multi-document reloads run outside one. stampAndEmailPdf also stamps the PDF, builds map links
 * from the signature and photo coordinates, and mails the result through GeneralService.
 */
package ejb;

import entity.AndroidDevice;
import entity.SigcapConfig;

import ie.galrirel.jpoint.web.DCSCache;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import process.CounterDocumentService;

import utils.GFMail;
import utils.GoogleMaps;
import utils.pdf;

import valueObject.CheadPKVO;
import valueObject.DocumentCreationResult;
import valueObject.DocumentVO;
import valueObject.LoginVO;
import valueObject.PdfVO;
import valueObject.SynchReturnImageVO;

/**
 * Wrapper for the counter document process routines to make them transactional.
 */
@Stateless
@LocalBean
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
public class CounterDocumentServiceWrapper {

    @EJB
    GeneralService generalSvc = null;
    @PersistenceContext(unitName = "Together")
    private EntityManager em;

    /**
     * Returns the boolean outcome together with the cache's record of documents created, so
     * callers learn both whether creation worked and what was made.
     */
    public DocumentCreationResult createNewDocument(LoginVO aLogin, DocumentVO aDocumentVO) {
        DCSCache cache = new DCSCache(em);
        cache.setLogin(aLogin);
        CounterDocumentService process = new CounterDocumentService();
        DocumentCreationResult result = new DocumentCreationResult();
        Boolean creationResult = process.createNewDocument(cache, aDocumentVO);
        result.setOkay(creationResult);
        result.setDocumentsCreated(cache.getDocumentsCreated());
        return result;
    }

    public Boolean stampAndEmailPdf(PdfVO pdfStuff) {

        // Config and device records are fetched by the fixed keys 2 and 3 and set on pdfStuff
        // before it is passed to pdf.stampAndAddPhotos.
        SigcapConfig cfg = em.find(SigcapConfig.class, 2);
        pdfStuff.setCfg(cfg);  // needed for text descriptions
        AndroidDevice dev = em.find(AndroidDevice.class, 3);
        pdfStuff.setDevice(dev);

        String fileName = null;
        try {
            fileName = pdf.stampAndAddPhotos(pdfStuff); // stamp the raw document with the signature and photos

        } catch (IOException e) {
            // On an IOException no mail is sent and false is returned. Otherwise true is returned
            // after the mail is handed to sendMail.
            e.printStackTrace();
            return false;
        }

        // is there geolocation needed
        StringBuffer linkText = new StringBuffer();
        // A null or zero latitude adds no signature link. compareTo is used because
        // BigDecimal.equals treats 0 and 0.00 as different.
        if (pdfStuff.getLat() != null && pdfStuff.getLat().compareTo(BigDecimal.ZERO) != 0) {
            linkText.append("The signature on the attached document was recorded at the following location; \n\n");
            linkText.append(GoogleMaps.getSignatureMapString(pdfStuff.getLat(),pdfStuff.getLng(),17)); // default map zoom to 17
        }

        // inspect the array of return from sigcaptures looking for photos
        if (pdfStuff.getPicArray().length > 0) {
            linkText.append("\n\rPhotographs in the attached document were taken at the following locations; \n\n");
        }
        for (SynchReturnImageVO img : pdfStuff.getPicArray()) {
            linkText.append(GoogleMaps.getPhotoMapString(img.getLat(), img.getLng(),17));
            linkText.append("\n");
        }
        
        // The subject joins the configured leader and the caller's subject; for example, "Order"
        // and "Site A" give "Order, Site A". The body is the configured text, a blank line, then
        // the location links.
        GFMail gfmail = new GFMail(cfg.getEmailBcc(), pdfStuff.getEmailTo(), cfg.getEmailSubjectLeader()
                + ", " + pdfStuff.getSubject(), cfg.getEmailBody() + "\n\n" + linkText.toString());
        gfmail.attachFile(fileName);
        gfmail.blindCopyTo(cfg.getEmailBcc());
        generalSvc.sendMail(gfmail);

        return true;
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public DocumentVO createDocumentForCustomer(LoginVO aLogin,
            Integer aDepot,
            String aCustomerAccountCode) {

        DCSCache cache = new DCSCache(em);
        cache.setLogin(aLogin);
        return (CounterDocumentService
                .createDocumentForCustomer(cache, aDepot, aCustomerAccountCode));
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public DocumentVO reloadDocument(LoginVO aLogin, Integer aCounterDocumentType, Integer aDocumentId, Integer aLocation) {
        DCSCache cache = new DCSCache(em);
        cache.setLogin(aLogin);

        return CounterDocumentService.reloadDocument(cache, aCounterDocumentType, aDocumentId, aLocation);

    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public DocumentVO reloadMultipleDocuments(LoginVO aLogin, Integer aCounterDocumentType, List<CheadPKVO> aDocumentIds) {
        DCSCache cache = new DCSCache(em);
        cache.setLogin(aLogin);
        DocumentVO doc = null;
        boolean firstOne = true;
        // The first reload supplies the returned document. Each later reload only appends its
        // detail lines to the first document's details, so header fields come from the first id
        // alone. An empty list returns null.
        for (CheadPKVO documentId : aDocumentIds) {
            if (firstOne) {
                firstOne = false;
                doc = CounterDocumentService.reloadDocument(cache, aCounterDocumentType, documentId.getContractNumber(), documentId.getLocation());

            } else {
                DocumentVO otherDoc = CounterDocumentService.reloadDocument(cache, aCounterDocumentType, documentId.getContractNumber(), documentId.getLocation());
                doc.getDocumentDetails().addAll(otherDoc.getDocumentDetails());
            }
        }
        return doc;
    }
}
