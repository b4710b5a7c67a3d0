// Stand-in for the product's server core: the server's cache of attribute collections (attribute
// groups), named sets of a spec's attributes. It loads a company's collection from the database
// when it does not hold it.
package com.ibm.ccd.element.common;

import java.util.List;

import com.ibm.ccd.common.cache.ObjectCache;
import com.ibm.ccd.element.interfaces.ICacheable;
import com.ibm.ccd.element.interfaces.ISpec;

public class AttrGroupCache extends ObjectCache<AttrGroupCache.AttrGroup> {
	private static final AttrGroupCache INSTANCE = new AttrGroupCache();

	/** An attribute collection. */
	public static final class AttrGroup implements ICacheable {
		private final String name;
		private final ISpec spec;

		AttrGroup(String name, ISpec spec) {
			this.name = name;
			this.spec = spec;
		}

		@Override
		public String getName() {
			return name;
		}

		/** The spec of the collection's attributes, with those attributes only. */
		public ISpec getSpec() {
			return spec;
		}
	}

	private AttrGroupCache() {
		super(100);
	}

	public static AttrGroupCache getInstance() {
		return INSTANCE;
	}

	/** The company's attribute collection, or null. */
	public AttrGroup getAttrGroup(int companyId, int groupId) {
		return get(companyId + "/" + groupId, () -> {
			List<Object[]> rows = SpecLoader.db().select("select atg_name, spc_name, spc_version from tctg_atg_attr_group"
					+ " join tctg_spc_spec on spc_id = atg_spec_id where atg_id = ? and atg_company_id = ?", groupId, companyId);
			if (rows.isEmpty())
				return null;
			return new AttrGroup((String) rows.get(0)[0], new SpecLoader.Spec((String) rows.get(0)[1], (Integer) rows.get(0)[2],
					SpecLoader.nodes("select spn_id, spn_name from tctg_aga_attr_group_node join tctg_spn_spec_node on spn_id = aga_node_id"
							+ " where aga_group_id = ? order by spn_id", groupId)));
		});
	}
}
