// Stand-in for the host application's tag support handle given to schema panels; the project only
// passes it on (as null).
package com.talnoro.tags;

public interface TagSupport {
}
