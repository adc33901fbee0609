// Stand-in for the App Set API's AppSetIdClient: b() asks for the app set id.
package F2;

import futures.Task;

public interface a_2 {
    Task b();
}
