CREATE TABLE spike_path (id INTEGER PRIMARY KEY, name TEXT NOT NULL, level INTEGER NOT NULL, left INTEGER NOT NULL, parent INTEGER NOT NULL, language TEXT NOT NULL);
CREATE TABLE spike_diagnose (id INTEGER PRIMARY KEY, name TEXT NOT NULL, page TEXT NOT NULL, code TEXT NOT NULL, language TEXT NOT NULL);
CREATE TABLE spike_path_diagnose (path_id INTEGER NOT NULL, diagnoses_id INTEGER NOT NULL);
CREATE TABLE version (id INTEGER PRIMARY KEY, modified TEXT NOT NULL, version INTEGER NOT NULL);
INSERT INTO spike_path (id, name, level, left, parent, language) VALUES
(1, 'Oksigenasi', 0, 1, 0, 'in'),
(2, 'Sirkulasi', 0, 2, 0, 'in'),
(3, 'Nutrisi dan Cairan', 0, 3, 0, 'in'),
(4, 'Jalan Napas', 1, 1, 1, 'in'),
(5, 'Pola Pernapasan', 1, 2, 1, 'in'),
(6, 'Perfusi Perifer', 1, 1, 2, 'in'),
(7, 'Irama Jantung', 1, 2, 2, 'in');
INSERT INTO spike_diagnose (id, name, page, code, language) VALUES
(1, 'Sumbatan jalan napas', '12', '00132', 'in'),
(2, 'Batuk tidak efektif', '14', '00145', 'in'),
(3, 'Sesak saat aktivitas', '17', '00151', 'in'),
(4, 'Napas cepat dan dangkal', '19', '00163', 'in'),
(5, 'Akral teraba dingin', '23', '00178', 'in'),
(6, 'Nadi perifer lemah', '25', '00184', 'in'),
(7, 'Denyut jantung tidak teratur', '28', '00190', 'in'),
(8, 'Asupan makan kurang', '31', '00207', 'in'),
(9, 'Risiko kekurangan cairan', '34', '00213', 'in'),
(10, 'Mual berulang', '36', '00226', 'in');
INSERT INTO spike_path_diagnose (path_id, diagnoses_id) VALUES
(4, 1), (4, 2), (4, 3),
(5, 3), (5, 4),
(6, 5), (6, 6),
(7, 7),
(3, 8), (3, 9), (3, 10);
INSERT INTO version (id, modified, version) VALUES (1, '2024-01-15', 1);
