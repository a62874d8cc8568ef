package com.pelvitix.server.monitoring.collect;

import com.pelvitix.common.tservices.tracelog.aspects.PCECommonMethodEntryExitTraceAspect;
import com.pelvitix.server.monitoring.responsetimes.PCEAggregatedMP;
import com.pelvitix.server.monitoring.responsetimes.PCERequestPath;
import com.pelvitix.server.monitoring.responsetimes.PCEResponseTimeData;

import java.util.ArrayList;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The PCE data model. Database for aggregated request data.
 *
 */
public class PCEAggregationManager {
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/monitoring/collect/PCEAggregationManager.java $, $Revision: 1.3 $, $Date: 2010/08/10 18:31:43CEST $";

	/** Singleton instance of the class */
	static PCEAggregationManager instance;
	
	/** 
	 * Is there any data available which was not still given to
	 * the service (to the asynchronizer).
	 */
	boolean dataAvailable;
	
	/**
	 * Collection of all valid pathes (meaning requests) with
	 * aggregated data for each measuring point in each path.
	 * The collection is stored in a map. Key is the path name
	 * as a String. 
	 */
	private HashMap<String, PCERequestPath> requestPathes;

	/**
	 * Global collection of measuring point with aggregated data
	 * for each measuring point without regarding pathes. The same mp
	 * with a certain global Id has own entry (but this entries may be also
	 * already part of a path-measuring point).
	 * The collection is stored in a map. Key is the global MP-Id. 
	 */
	private HashMap<Integer, PCEAggregatedMP> globalAMPCollection;

	/** 
	 * Creates an empty data model. The shared instance is available through getInstance().
	 */
	public PCEAggregationManager(){
		super();
		// Entry trace for the constructor. It relies on traceAspectInstance and constructorJp,
		// which the static block assigns before it creates the shared instance.
		ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$2$c769f31d(constructorJp);
		// An empty model reports no data, so getResponseTimeData() returns null until the first
		// addRequestData().
		dataAvailable = false;
		requestPathes = new HashMap<String, PCERequestPath>();
		globalAMPCollection = new HashMap<Integer, PCEAggregatedMP>();
	}

	/**
	 * Returns the shared instance created in the static initializer. Objects built with the public
	 * constructor are separate and never returned here.
	 */
	public static PCEAggregationManager getInstance(){
		return instance;
	}

	/**
	 * Add a PCE request to the database with aggregated data. Requests are related
	 * to a valid request path.
	 * 
	 * @param mpCollection A collector with all measuring points of the request 
	 */
	public synchronized void addRequestData(PCEMeasuringPointCollector mpCollection){
		// Captures this object and the argument for the entry trace.
		JoinPoint joinPoint = Factory.makeJP(addRequestDataJp, this, this, mpCollection);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(addRequestDataJp,
					joinPoint);
			String path = mpCollection.getPath();
			PCERequestPath requestPath;
			
			// 0. check for valid path and create the corresponding collection of AMPs if necessary
			requestPath = this.requestPathes.get(path);
			// The first collector seen for a path fixes the layout of its AMP collection: one AMP
			// per measuring point, in collector order.
			if (requestPath == null){
				requestPath = this.createAMPCollection(mpCollection);
				this.requestPathes.put(path, requestPath);
			}
			
			// 1. fill data in the corresponding request-path collection
			this.measuringPointCollection2PathList(mpCollection, requestPath);
			
			// 2. fill data in the global array
			this.measuringPointCollection2GlobalList(mpCollection);

			// 3. Indicate, that some data are available.
			this.dataAvailable = true;
			// The exit trace runs only when all three steps completed without throwing.
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(addRequestDataJp);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e,
					addRequestDataJp);
			// The failure is traced and the same exception is rethrown unchanged, so callers see
			// the original error.
			throw e;
		}
	}

	/**
	 * Add data to a AMP-collection associated with a valid path. The actual
	 * path has already a valid AMP-collection.
	 * 
	 * @param mpCollection A collector with all measuring points of the request.
	 * @param ampCollection AMP-collection associated with the request path.
	 */
	private void measuringPointCollection2PathList(PCEMeasuringPointCollector mpCollection,
			PCERequestPath ampCollection){
		JoinPoint joinPoint = Factory.makeJP(measuringPointCollection2PathListJp, this, this, mpCollection, ampCollection);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(measuringPointCollection2PathListJp,
					joinPoint);
			PCEAggregatedMP currentAggregatedMP;
			PCEMeasuringPoint currentMP;

			// Measuring points are matched to AMPs by position, not by global Id. Every collector
			// for a path is assumed to list the same points in the same order as the collector
			// that created the path entry.
			for(int index = 0; index < mpCollection.getCount(); index++){
				// 1. Take a raw data item -> vpMP
				currentMP = mpCollection.getMP(index);
				// 2. Take an aggregated data item from the destination (collection) -> vpAMP
				currentAggregatedMP = ampCollection.get(index);
				// 3. Add the data
				currentAggregatedMP.addMP(currentMP);
			}
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(measuringPointCollection2PathListJp);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e,
					measuringPointCollection2PathListJp);
			throw e;
		}
	}

	/**
	 * Add data to the global AMP-collection. The global collection is created
	 * dynamically from its beginning (this is the first modification of the
	 * collection). 
	 * 
	 * @param mpCollection A collector with all measuring points of the request.
	 */
	private void measuringPointCollection2GlobalList(PCEMeasuringPointCollector mpCollection){
		JoinPoint joinPoint = Factory.makeJP(measuringPointCollection2GlobalListJp, this, this, mpCollection);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(measuringPointCollection2GlobalListJp,
					joinPoint);
			PCEAggregatedMP currentAggregatedMP;
			PCEMeasuringPoint currentMP;
			int currentGlobalMPId;

			// The global collection is keyed by global Id, so one measuring point reached through
			// several paths aggregates into a single AMP. If a global Id appears twice in one
			// request, both measurements are added to the same AMP.
			for(int index = 0; index < mpCollection.getCount(); index++){
				// 2. Get the global Id of the currently processed MP
				currentMP = mpCollection.getMP(index);
				currentGlobalMPId = currentMP.getGlobalId();
				// 0. Check, if an AMP is already present in the global collection
				currentAggregatedMP = this.globalAMPCollection.get(currentGlobalMPId);
				// The first occurrence of a global Id since the last reset creates its AMP lazily.
				if (currentAggregatedMP == null){
					// 1. if not, create a new aggregated MP
					currentAggregatedMP = new PCEAggregatedMP(currentGlobalMPId);
					this.globalAMPCollection.put(currentGlobalMPId, currentAggregatedMP);
				}
				// 3. add MP data to the AMP
				currentAggregatedMP.addMP(mpCollection.getMP(index));
			}
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(measuringPointCollection2GlobalListJp);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e,
					measuringPointCollection2GlobalListJp);
			throw e;
		}
	}

	/**
	 * Create an AMP-collection according to a received new MP-collection. The collection 
	 * of AMPs (PCERequestPath) returned by that method can be used to add the data, which are currently
	 * in the MP-collection.   
	 * 
	 * @param mpCollection Collection of measuring point data for this request.
	 * @return New AMP-collection for the given path.
	 */
	private PCERequestPath createAMPCollection(PCEMeasuringPointCollector mpCollection){
		JoinPoint joinPoint = Factory.makeJP(createAMPCollectionJp, this, this, mpCollection);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(createAMPCollectionJp,
					joinPoint);
			PCEAggregatedMP currentAggregatedMP;
			PCERequestPath requestPath = new PCERequestPath();
			int currentGlobalMPId;

			// An empty collector yields an empty path collection, and the later fill loop then
			// adds nothing.
			for (int index = 0; index < mpCollection.getCount(); index++){
				currentGlobalMPId = mpCollection.getMP(index).getGlobalId();
				currentAggregatedMP = new PCEAggregatedMP(currentGlobalMPId); 
				requestPath.addAMP(currentAggregatedMP);
			}
			
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(requestPath,
					createAMPCollectionJp);
			return requestPath;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e,
					createAMPCollectionJp);
			throw e;
		}
	}

	/**
	 * Returns the whole recorded data and clears the database.
	 * @return An object with an array of aggregated data corresponding to existing
	 * valid pathes and an array with global MP measurements without regarding pathes,
	 * or null if no data has been recorded since the last call.
	 */
	public synchronized PCEResponseTimeData getResponseTimeData(){
		PCEResponseTimeData responseTimeData;
		
		// Nothing was added since the last call or since creation, so null is returned instead of
		// an empty result.
		if (!this.dataAvailable){
			return null;
		}

		// The lists copy the map values, but the PCERequestPath and PCEAggregatedMP objects inside
		// them are handed to the caller as they are.
		responseTimeData = new PCEResponseTimeData(
				new ArrayList<PCERequestPath>(this.requestPathes.values()),
				new ArrayList<PCEAggregatedMP>(this.globalAMPCollection.values())
		);
		
		// The maps are replaced rather than cleared. Later addRequestData() calls create fresh
		// aggregates and never modify the objects just returned. Because both methods are
		// synchronized, no request is counted twice or lost between the snapshot and the reset.
		this.requestPathes = new HashMap<String, PCERequestPath>();
		this.globalAMPCollection = new HashMap<Integer, PCEAggregatedMP>();
		this.dataAvailable = false;
		
		return responseTimeData;
	}

	public static PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf() {
		// Returns null if called before the static block has assigned the aspect.
		return traceAspectInstance;
	}

	/**
	 * Throws any Throwable, including checked ones, without declaring it. The static block uses it
	 * to rethrow ClassNotFoundException. The JVM then wraps a non-Error exception in
	 * ExceptionInInitializerError.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static transient PCECommonMethodEntryExitTraceAspect traceAspectInstance;

	private static final JoinPoint.StaticPart staticInitJp;

	private static final JoinPoint.StaticPart constructorJp;

	private static final JoinPoint.StaticPart addRequestDataJp;

	private static final JoinPoint.StaticPart measuringPointCollection2GlobalListJp;

	private static final JoinPoint.StaticPart createAMPCollectionJp;

	private static final JoinPoint.StaticPart measuringPointCollection2PathListJp;

	// Join points and trace aspect for method entry/exit tracing; the singleton is created afterwards.
	static {
		try {
			Factory factory = new Factory("PCEAggregationManager.java",
					Class.forName("com.pelvitix.server.monitoring.collect.PCEAggregationManager"));
			staticInitJp = factory.makeSJP(
					"staticinitialization", factory.makeInitializerSig("8",
							"com.pelvitix.server.monitoring.collect.PCEAggregationManager"), 31);
			constructorJp = factory.makeSJP(
					"constructor-execution", factory
							.makeConstructorSig(
									"1",
									"com.pelvitix.server.monitoring.collect.PCEAggregationManager",
									"", "", ""), 32);
			addRequestDataJp = factory
					.makeSJP(
							"method-execution",
							factory
									.makeMethodSig(
											"21",
											"addRequestData",
											"com.pelvitix.server.monitoring.collect.PCEAggregationManager",
											"com.pelvitix.server.monitoring.collect.PCEMeasuringPointCollector:",
											"mpCollection:", "", "void"), 44);
			measuringPointCollection2GlobalListJp = factory
					.makeSJP(
							"method-execution",
							factory
									.makeMethodSig(
											"2",
											"measuringPointCollection2GlobalList",
											"com.pelvitix.server.monitoring.collect.PCEAggregationManager",
											"com.pelvitix.server.monitoring.collect.PCEMeasuringPointCollector:",
											"mpCollection:", "", "void"), 59);
			createAMPCollectionJp = factory
					.makeSJP(
							"method-execution",
							factory
									.makeMethodSig(
											"2",
											"createAMPCollection",
											"com.pelvitix.server.monitoring.collect.PCEAggregationManager",
											"com.pelvitix.server.monitoring.collect.PCEMeasuringPointCollector:",
											"mpCollection:", "",
											"com.pelvitix.server.monitoring.responsetimes.PCERequestPath"), 78);
			measuringPointCollection2PathListJp = factory
					.makeSJP(
							"method-execution",
							factory
									.makeMethodSig(
											"2",
											"measuringPointCollection2PathList",
											"com.pelvitix.server.monitoring.collect.PCEAggregationManager",
											"com.pelvitix.server.monitoring.collect.PCEMeasuringPointCollector:com.pelvitix.server.monitoring.responsetimes.PCERequestPath:",
											"mpCollection:ampCollection:", "", "void"), 92);
			// The aspect must exist before any advice runs, because every trace call goes through
			// localAspectOf().
			traceAspectInstance = PCECommonMethodEntryExitTraceAspect.ajc$createAspectInstance("com.pelvitix.server.monitoring.collect.PCEAggregationManager");
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$1$582f2b6e(staticInitJp);
			// Must stay last. The constructor's entry trace needs traceAspectInstance and
			// constructorJp, and creating the instance earlier would fail with a
			// NullPointerException.
			instance = new PCEAggregationManager();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
}
