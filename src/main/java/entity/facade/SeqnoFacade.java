package entity.facade;

import entity.Seqno;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.PersistenceContext;

@Stateless
public class SeqnoFacade {

	@PersistenceContext(unitName = "Together")
	private EntityManager em;

	// 1, 2, 3 ... per sequence name; the first call creates the sequence
	public int getNextSequenceNumber(String sequenceName) {
		List<Seqno> found = em.createQuery("SELECT s FROM Seqno s WHERE s.seqName = :seqName", Seqno.class)
				.setParameter("seqName", sequenceName).setLockMode(LockModeType.PESSIMISTIC_WRITE).getResultList();
		if (found.isEmpty()) {
			Seqno seq = new Seqno();
			seq.setSeqName(sequenceName);
			seq.setNextSeq(2);
			em.persist(seq);
			return 1;
		}
		Seqno seq = found.get(0);
		int next = seq.getNextSeq();
		seq.setNextSeq(next + 1);
		return next;
	}
}
