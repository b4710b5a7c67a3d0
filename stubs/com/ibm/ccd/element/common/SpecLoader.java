// Stand-in for the product's server core: the spec loader, the server's cache of specs. It loads a
// company's spec with its nodes from the database when it does not hold it.
package com.ibm.ccd.element.common;

import java.util.List;
import java.util.Map;

import com.ibm.ccd.common.cache.ObjectCache;
import com.ibm.ccd.common.context.DBContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.element.interfaces.ICacheable;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IVersioned;

public class SpecLoader extends ObjectCache<SpecLoader.Spec> {
	private static final SpecLoader INSTANCE = new SpecLoader();

	/** A spec with its nodes by id. */
	static final class Spec implements ISpec, ICacheable, IVersioned {
		private final String name;
		private final int version;
		private final Map<Integer, String> nodes;

		Spec(String name, int version, Map<Integer, String> nodes) {
			this.name = name;
			this.version = version;
			this.nodes = nodes;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getVersionId() {
			return version;
		}

		@Override
		public INode getINode(int nodeId) {
			String node = nodes.get(nodeId);
			return node == null ? null : () -> node;
		}

		@Override
		public INode[] getINodes() {
			return nodes.values().stream().map(node -> (INode) () -> node).toArray(INode[]::new);
		}
	}

	private SpecLoader() {
		super(200);
	}

	public static SpecLoader getInstance() {
		return INSTANCE;
	}

	/** The company's spec, or null. */
	public ISpec getSpec(int companyId, int specId) {
		return get(companyId + "/" + specId, () -> {
			List<Object[]> rows = db().select("select spc_name, spc_version from tctg_spc_spec where spc_id = ? and spc_company_id = ?",
					specId, companyId);
			if (rows.isEmpty())
				return null;
			return new Spec((String) rows.get(0)[0], (Integer) rows.get(0)[1],
					nodes("select spn_id, spn_name from tctg_spn_spec_node where spn_spec_id = ? order by spn_id", specId));
		});
	}

	/** The node names of the query's rows of id and name, by id. */
	static Map<Integer, String> nodes(String sql, Object... args) {
		return db().selectNames(sql, args);
	}

	static DBContext db() {
		return ThreadResource.getResourceForCurrentThread().getDBContext();
	}
}
