/*
 * Repository for Mem rows; findByMemId is a derived query on the memId property that returns one
 * Mem, or null when none matches.
 */
package com.syvitra.insights.persistence.dao;

import com.syvitra.insights.persistence.entity.Mem;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MemDao extends JpaRepository<Mem, Long>{
	
	public Mem findByMemId(Long memId);
}
