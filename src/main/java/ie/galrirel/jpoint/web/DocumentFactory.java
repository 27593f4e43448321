/*
 * Builds document services for counter documents and contracts, loads an existing contract by
 * number, and copies a document back into a DocumentVO. It also provides two persistence helpers:
 * saveAndRefresh, and a sequence counter backed by a locked Seqno row.
 */
package ie.galrirel.jpoint.web;

import entity.Chead;
import entity.CustOrder;
import entity.Hmhead;
import entity.Ihead;
import entity.Quote;
import entity.Seqno;
import entity.service.CheadService;
import entity.service.CustOrderService;
import entity.service.DocumentHeaderService;
import entity.service.HmheadService;
import entity.service.IheadService;
import entity.service.QuoteService;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

import valueObject.DocumentVO;

public class DocumentFactory {

	public static Document createCounterDocument(DCSCache cache, DocumentVO vo, boolean allowTypeConversion) {
		// The requested type is kept before any conversion, because it is stamped on the document
		// at the end and named in the error.
		Integer requestedType = vo.getCounterDocumentType();
		// an invoice with its return is saved as an invoice (type 10) and keeps type 21
		if (requestedType == 21 && allowTypeConversion)
			vo.setCounterDocumentType(10);

		DocumentHeaderService<?> doc;
		// Types 1, 2 to 7, 8, 9, and 10 or 11 select the service class; anything else, including
		// 21 without conversion, throws. When 21 is converted, the vo itself is changed.
		switch (vo.getCounterDocumentType()) {
		case 1:
			doc = new CheadService(new Chead(), cache);
			break;
		case 2: case 3: case 4: case 5: case 6: case 7:
			doc = new HmheadService(new Hmhead(), cache);
			break;
		case 8:
			doc = new QuoteService(new Quote(), cache);
			break;
		case 9:
			doc = new CustOrderService(new CustOrder(), cache);
			break;
		case 10: case 11:
			doc = new IheadService(new Ihead(), cache);
			break;
		default:
			throw new IllegalArgumentException("Unknown counter document type " + requestedType);
		}
		doc.setDocumentType(requestedType);
		return doc;
	}

	public static CheadService createContract(DCSCache cache, DocumentVO vo) {
		CheadService contract = new CheadService(new Chead(), cache);
		contract.setDocumentType(1);
		// Order matters: the type is set first, fields come from the VO, and then a sequence
		// number is taken before the contract is saved and refreshed.
		contract.loadFromVO(vo);
		contract.getNextAutomaticSequence();
		contract.saveAndRefresh();
		return contract;
	}

	public static CheadService loadExistingContract(DCSCache cache, DocumentVO vo) {
		// The contract number comes from the first detail line, so the VO needs at least one
		// detail.
		Integer contractNumber = vo.getDocumentDetails().get(0).getContractNumber();
		List<Chead> found = cache.getEntityManager()
				.createQuery("SELECT c FROM Chead c WHERE c.id.contract = :contract", Chead.class)
				.setParameter("contract", contractNumber).getResultList();
		if (found.isEmpty())
			throw new IllegalArgumentException("Contract " + contractNumber + " not found");
		CheadService contract = new CheadService(found.get(0), cache);
		contract.setDocumentType(1);
		return contract;
	}

	public static DocumentVO createDocumentValueObjectFromExistingDocument(DCSCache cache, Reloadable document) {
		DocumentVO vo = new DocumentVO(cache);
		document.fillValueObject(vo);
		vo.setDocumentDetails(document.getDocumentDetailValueObjects(vo));
		return vo;
	}

	/**
	 * Persists a new entity, flushes and refreshes it so generated keys are available
	 */
	public static void saveAndRefresh(EntityManager em, Object entity) {
		// Only entities not already managed are persisted; managed ones are just flushed. The
		// refresh then reloads values the database filled in, such as generated keys.
		if (!em.contains(entity))
			em.persist(entity);
		em.flush();
		em.refresh(entity);
	}

	/**
	 * The next number of the named sequence (entity Seqno, its row locked until commit), creating the sequence at 1
	 */
	public static Integer nextSequenceNumber(DCSCache cache, String sequenceName) {
		EntityManager em = cache.getEntityManager();
		List<Seqno> found = em.createQuery("SELECT s FROM Seqno s WHERE s.seqName = :name", Seqno.class)
				.setParameter("name", sequenceName).setLockMode(LockModeType.PESSIMISTIC_WRITE).getResultList();
		// A missing sequence is created with next value 2 and hands out 1.
		if (found.isEmpty()) {
			Seqno seq = new Seqno();
			seq.setSeqName(sequenceName);
			seq.setNextSeq(2);
			em.persist(seq);
			return 1;
		}
		Seqno seq = found.get(0);
		// With nextSeq 7 the caller gets 7 and 8 is stored; the locked row is written back at
		// flush or commit.
		Integer next = seq.getNextSeq();
		seq.setNextSeq(next + 1);
		return next;
	}
}
